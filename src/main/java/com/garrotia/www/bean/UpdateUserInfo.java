/*
 * A public int code and a message, with code 0 and message null until assigned.
 */
package com.garrotia.www.bean;

public class UpdateUserInfo {

    public int code;
    public String message;
}
