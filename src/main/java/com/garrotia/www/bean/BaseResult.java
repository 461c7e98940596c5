/*
 * Holds a response's code, message and lastPage flag and keeps data as an unparsed Gson
 * JsonElement for a caller to convert later.
 */
package com.garrotia.www.bean;

import com.google.gson.JsonElement;

public class BaseResult {
    private int code;
    private String message;
    private JsonElement data;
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

    public JsonElement getData() {
        return data;
    }

    /**
     * True only for 301, which isOk does not accept, so such a result is never ok.
     */
    public boolean isForceUpdate() {
        return code == 301;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Accepts exactly six codes: 412 gives true, while 202 or 500 give false.
     */
    public boolean isOk() {
        return code == 200 || code == 300 || code == 201 || code == 412 || code == 209 || code == 206;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "return code :" + code + ";message : " + message + ";data : " + data;
    }
}
