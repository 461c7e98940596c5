/*
 * Maps a list response: a numeric code, a message and a list of entries. Each entry gives a user's
 * id, name, head image and gender, a work id, a price, image links and a distance.
 */
package com.garrotia.www.bean;

import java.util.List;

public class MeisheListBean {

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

        /**
         * Distance is a double, so it arrives as a number, unlike the String price below. It stays
         * 0.0 when the field is absent.
         */
        private double distance;
        private List<String> imgs;
        private String price;
        /**
         * An int that stays 0 when absent, so 0 cannot be told apart from a missing value.
         */
        private int userGender;
        private String userHeadUrl;
        private String userId;
        private String userName;
        private String workId;

        public double getDistance() {
            return distance;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getPrice() {
            return price;
        }

        public int getUserGender() {
            return userGender;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getWorkId() {
            return workId;
        }
    }
}
