/*
 * Holds only the code, message and lastPage fields of a response, with no data payload; it repeats
 * BaseBean's fields without extending it.
 */
package com.garrotia.www.bean;

public class CameraCreateActInfo {

    private int code;
    private boolean lastPage;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
