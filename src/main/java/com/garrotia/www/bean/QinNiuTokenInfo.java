/*
 * Maps an upload token response: an int code, a message, and a data block whose token comes from
 * the inherited qinniuToken field.
 */
package com.garrotia.www.bean;

public class QinNiuTokenInfo {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The token body; the server's key is qinniuToken.
     */
    public static class DataBean extends QinNiuTokenData {

        /**
         * The getter is spelled getQiniuToken, but it returns the inherited field spelled
         * qinniuToken.
         */
        public String getQiniuToken() {
            return qinniuToken;
        }
    }
}
