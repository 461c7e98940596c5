/*
 * A read-only holder of a single token string.
 */
package com.garrotia.www.bean;

public class ForgetPwdInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
