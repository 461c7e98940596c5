/*
 * Holds a paged list response: an int status code, a message, a lastPage flag and DataBean rows.
 * Each row places one user at a coordinate pair and adds name, head URL, introduction, level and
 * gender. Nothing here converts or validates the coordinates.
 */
package com.garrotia.www.bean;

import java.util.List;

public class MapSysListBean {

    private int code;
    private boolean lastPage;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * gender is a plain int. Which numbers mean what is not defined here, and an unset value
         * reads as 0.
         */
        private int gender;
        private String headUrl;
        private String introduction;
        /**
         * laititude and longitude are doubles with no range check. An unset pair reads as 0.0,
         * 0.0, which is a real point, so a missing location cannot be detected from the values
         * alone.
         */
        private double laititude;
        /**
         * level is a String here, unlike IntegralBean's int myLevel, so numeric comparison needs
         * parsing first.
         */
        private String level;
        private double longitude;
        private String name;
        /**
         * An int, so values above 2147483647 cannot be stored.
         */
        private int userId;

        public int getGender() {
            return gender;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public double getLaititude() {
            return laititude;
        }

        public String getLevel() {
            return level;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public int getUserId() {
            return userId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLaititude(double laititude) {
            this.laititude = laititude;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
