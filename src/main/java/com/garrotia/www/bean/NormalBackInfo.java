package com.garrotia.www.bean;

/**
 * Public fields with no accessors; an unset code reads 0 and message reads null.
 */
public class NormalBackInfo {
    public String message;
    public int code;
    /**
     * Whether the last page, true yes, false no
     */
    public boolean lastPage;
}
