/*
 * Holds a response made of an int code, a message, a lastPage flag and a list of DataBean entries.
 * Each entry describes one listed shoot with its place, date, text, head count, coordinates and
 * distance, service user, tab, level, price and fees, phone and two lists of image URLs. The
 * classes only hold values: setters store arguments as given and getters return them unchanged,
 * with nothing computed, validated or ordered.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper is not Serializable, so only DataBean entries can be written with Java
 * serialization.
 */
public class OfficialShotListInfo {

    private int code;
    private String message;
    private boolean lastPage;
    /**
     * Null until setData runs; callers must tell a null list apart from an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so one entry can be serialized without the wrapper.
     */
    public static class DataBean implements Serializable {

        /**
         * The only long field here; copying it into an int would truncate any value above
         * Integer.MAX_VALUE, 2147483647.
         */
        private long mjActivityId;
        private String niceName;
        private String mjPlaceName;
        private String shotDate;
        /**
         * shotWeek is a separate String, and nothing here derives it from shotDate or checks that
         * the two agree.
         */
        private String shotWeek;
        private String introduce;
        private int personNum;
        private String mjPlaceAddress;
        private double longitude;
        private double latitude;
        /**
         * An int rather than a boolean that accepts any value; this class gives no meaning to
         * particular numbers.
         */
        private int isMakeUp;
        private int serviceUserId;
        private String tabName;
        private String headUrl;
        /**
         * price and makeUpFee are separate ints and no total is computed here, so a caller showing
         * both adds them, e.g. 200 and 50 give 250.
         */
        private int price;
        private String levelName;
        private int makeUpFee;
        /**
         * Stored exactly as given, with no format check.
         */
        private String phone;
        /**
         * Stored as received; it is not computed from longitude and latitude here, and defaults to
         * 0.0 when never set.
         */
        private double distance;
        /**
         * img and headUrls are null until set and kept by reference; note the singular getter name
         * getImg beside the plural getHeadUrls.
         */
        private List<String> img;
        private List<String> headUrls;

        public long getMjActivityId() {
            return mjActivityId;
        }

        public String getNiceName() {
            return niceName;
        }

        public String getMjPlaceName() {
            return mjPlaceName;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getShotWeek() {
            return shotWeek;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getPersonNum() {
            return personNum;
        }

        public String getMjPlaceAddress() {
            return mjPlaceAddress;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public int getIsMakeUp() {
            return isMakeUp;
        }

        public int getServiceUserId() {
            return serviceUserId;
        }

        public String getTabName() {
            return tabName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getPrice() {
            return price;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getMakeUpFee() {
            return makeUpFee;
        }

        public String getPhone() {
            return phone;
        }

        public double getDistance() {
            return distance;
        }

        public List<String> getImg() {
            return img;
        }

        public List<String> getHeadUrls() {
            return headUrls;
        }

        public void setMjActivityId(long mjActivityId) {
            this.mjActivityId = mjActivityId;
        }

        public void setNiceName(String niceName) {
            this.niceName = niceName;
        }

        public void setMjPlaceName(String mjPlaceName) {
            this.mjPlaceName = mjPlaceName;
        }

        public void setShotDate(String shotDate) {
            this.shotDate = shotDate;
        }

        public void setShotWeek(String shotWeek) {
            this.shotWeek = shotWeek;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public void setMjPlaceAddress(String mjPlaceAddress) {
            this.mjPlaceAddress = mjPlaceAddress;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setIsMakeUp(int isMakeUp) {
            this.isMakeUp = isMakeUp;
        }

        public void setServiceUserId(int serviceUserId) {
            this.serviceUserId = serviceUserId;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setMakeUpFee(int makeUpFee) {
            this.makeUpFee = makeUpFee;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public void setHeadUrls(List<String> headUrls) {
            this.headUrls = headUrls;
        }
    }
}
