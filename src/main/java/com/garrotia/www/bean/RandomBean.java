/*
 * Maps a response with an int code, a message and one data item made of an image link and a title.
 */
package com.garrotia.www.bean;

public class RandomBean {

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

    public static class DataBean {

        /**
         * Either value may be null, and getData() itself may be null, so check before loading or
         * showing them.
         */
        private String imgUrl;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
