/*
 * Unchecked exception that carries a server result code and an optional payload. It is thrown
 * while responses are converted, and ErrorHelper reads the code to choose its reaction.
 */
package com.garrotia.www.manager.RequestNet;

public class ApiException extends RuntimeException{
    private int errorCode;
    private Object extra;

    public ApiException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }
    public ApiException(int errorCode, String detailMessage, Object extra) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.extra = extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getExtra() {
        return extra;
    }
}
