/*
 * Holds a response made of an int code, a message, a lastPage flag and a list of DataBean entries.
 * Each entry holds an order id, a user name and head image, a city name, a creation time and a
 * list of service head image URLs. Both classes only store and return values, with no checks.
 */
package com.garrotia.www.bean;

import java.util.List;

public class OrderAcceptableInfo {

    private int code;
    private String message;
    private boolean lastPage;
    /**
     * Null until setData runs, and a null list and an empty list must be handled separately.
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
     * Static nested but not Serializable, so entries cannot be written with Java serialization.
     */
    public static class DataBean {

        private String orderId;
        private String userName;
        private String userHeadUrl;
        private String cityName;
        /**
         * A long whose unit is not fixed by this code; it defaults to 0 when never set.
         */
        private long createTime;
        /**
         * Null until set and stored by reference, with no check that it matches any count
         * elsewhere.
         */
        private List<String> serviceHeadUrls;

        public String getOrderId() {
            return orderId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getCityName() {
            return cityName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<String> getServiceHeadUrls() {
            return serviceHeadUrls;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setServiceHeadUrls(List<String> serviceHeadUrls) {
            this.serviceHeadUrls = serviceHeadUrls;
        }
    }
}
