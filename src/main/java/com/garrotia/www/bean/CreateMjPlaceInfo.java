/*
 * A read-only holder of a reply with an int code, a message and a DataBean. The DataBean holds
 * only the new place's id.
 */
package com.garrotia.www.bean;

public class CreateMjPlaceInfo {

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
         * The id is an int here, while ActivityDetailInfo keeps placeId as a String.
         */
        private int placeId;

        public int getPlaceId() {
            return placeId;
        }
    }
}
