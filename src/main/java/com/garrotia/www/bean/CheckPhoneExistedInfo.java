/*
 * Carries a public status code and message, accessed directly without getters or setters.
 */
package com.garrotia.www.bean;

public class CheckPhoneExistedInfo {
    public int code;
    public String message;
}
