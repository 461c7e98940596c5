/*
 * Any string counts as a valid phone when its trimmed length is exactly 11 characters.
 */
package com.garrotia.www.utils;

import android.text.TextUtils;

public class PhoneUtils {

    public static boolean isValidPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.trim().length() == 11) {
            return true;
        }
        return false;
    }
}
