/*
 * Public code, message and lastPage fields, read and written directly with no accessors.
 */
package com.garrotia.www.bean;

public class CheckInvitationInfo {

    public int code;
    public String message;
    public boolean lastPage;
}
