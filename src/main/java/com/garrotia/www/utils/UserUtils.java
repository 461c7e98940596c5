package com.garrotia.www.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.garrotia.www.bean.UserInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * The stored user's values that AppUtils does not give; the rest are read through AppUtils.
 */
public class UserUtils {

    private static UserInfo.DataBean getUserData(Context context) {
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return (UserInfo.DataBean) SerializationUtils.deserialize(data);
    }

    /**
     * The user's VIP flag (isChiefUser): "" when no user is stored, "0" for a plain user.
     */
    public static String getVipStatus(Context context) {
        UserInfo.DataBean user = getUserData(context);
        if (user == null || user.getIsChiefUser() == null) {
            return "";
        }
        return user.getIsChiefUser();
    }

    /**
     * The account the order is placed for: the logged-in user's id.
     */
    public static int getTenantId(Context context) {
        return AppUtils.getUserId(context);
    }

    /**
     * The stored user profile as JSON, or "" when none is stored.
     */
    public static String getUserJson(Context context) {
        UserInfo.DataBean user = getUserData(context);
        return user == null ? "" : new Gson().toJson(user);
    }

    /**
     * True when one of this app's processes is in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
