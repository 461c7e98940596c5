/*
 * A read-only holder of a reply's int code and its message.
 */
package com.garrotia.www.bean;

public class ConfirmReceiveSheetsInfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
