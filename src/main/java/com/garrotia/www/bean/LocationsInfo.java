/*
 * Read-only holder of a response's numeric code and message text.
 */
package com.garrotia.www.bean;

public class LocationsInfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
