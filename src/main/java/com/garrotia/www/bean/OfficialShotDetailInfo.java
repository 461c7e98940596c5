/*
 * Holds a response made of an int code, a message, a lastPage flag and one DataBean with the
 * details of a single shoot. Those details are the city, place, date, coordinates, service user,
 * text, head count, tab and two lists of image URLs. Both classes only store and return values;
 * nothing is computed or checked.
 */
package com.garrotia.www.bean;

import java.util.List;

public class OfficialShotDetailInfo {

    private int code;
    private String message;
    private boolean lastPage;
    /**
     * Null until setData runs, so getData returns null and callers must check before reading
     * details.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, but it does not implement Serializable, so it cannot be written with Java
     * serialization.
     */
    public static class DataBean {

        private String cityName;
        private String placeName;
        private String shotDate;
        /**
         * longitude and latitude default to 0.0, so an unset location reads as the point 0, 0.
         */
        private double longitude;
        private double latitude;
        /**
         * Defaults to 0 when never set.
         */
        private int serviceUserId;
        private String serviceUserName;
        /**
         * The field and its accessors are spelled introduc, so getIntroduc and setIntroduc are the
         * names to call.
         */
        private String introduc;
        /**
         * personNum is an int that is not checked against the size of userHeadUrls, so the count
         * and the list length can differ.
         */
        private int personNum;
        private String headUrl;
        private String tabName;
        /**
         * imgs and userHeadUrls are null until set and are stored by reference, so a caller's
         * later edits to the passed list show through the getters.
         */
        private List<String> imgs;
        private List<String> userHeadUrls;

        public String getCityName() {
            return cityName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getShotDate() {
            return shotDate;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getServiceUserId() {
            return serviceUserId;
        }

        public String getServiceUserName() {
            return serviceUserName;
        }

        public String getIntroduc() {
            return introduc;
        }

        public int getPersonNum() {
            return personNum;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getTabName() {
            return tabName;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<String> getUserHeadUrls() {
            return userHeadUrls;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setShotDate(String shotDate) {
            this.shotDate = shotDate;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setServiceUserId(int serviceUserId) {
            this.serviceUserId = serviceUserId;
        }

        public void setServiceUserName(String serviceUserName) {
            this.serviceUserName = serviceUserName;
        }

        public void setIntroduc(String introduc) {
            this.introduc = introduc;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setUserHeadUrls(List<String> userHeadUrls) {
            this.userHeadUrls = userHeadUrls;
        }
    }
}
