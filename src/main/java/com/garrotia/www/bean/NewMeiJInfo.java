/*
 * Maps a list of places under an int code and message. Each place has an int id, a name, a first
 * image link and a shot person count kept as text.
 */
package com.garrotia.www.bean;

import java.util.List;

public class NewMeiJInfo {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String firstImg;
        /**
         * placeId is an int and reads 0 when absent, while shotPersonNum is a String that needs
         * parsing before use as a number.
         */
        private int placeId;
        private String placeName;
        private String shotPersonNum;

        public String getFirstImg() {
            return firstImg;
        }

        public int getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getShotPersonNum() {
            return shotPersonNum;
        }
    }
}
