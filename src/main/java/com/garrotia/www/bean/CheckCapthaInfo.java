/*
 * Carries a public status code and message, read directly as fields with no accessors.
 */
package com.garrotia.www.bean;

public class CheckCapthaInfo {

    public int code;
    public String message;
}
