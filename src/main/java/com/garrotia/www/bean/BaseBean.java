/*
 * Holds the three common response fields, an int code, a message and a lastPage flag, each with a
 * getter and setter and no checks on the values.
 */
package com.garrotia.www.bean;

/**
 * 基础返回的JsonBean
 */

public class BaseBean {


    private int code;
    private String message;
    private boolean lastPage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
