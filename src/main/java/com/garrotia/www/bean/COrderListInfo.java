/*
 * Wraps a paged order list: an int code, a message, a lastPage flag and a list of DataBean
 * entries, each describing one order. The entries mix types, with imgNum and orderType as ints and
 * orderStatus, the dates and button as strings. Callers therefore compare status as text but type
 * as a number. Nothing here is serializable or validated.
 */
package com.garrotia.www.bean;

import java.util.List;

public class COrderListInfo {
    private int code;
    private List<DataBean> data;
    private boolean lastPage;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Each entry's fields are independent; setting orderType does not change orderStatus or
     * button.
     */
    public static class DataBean {

        private String button;
        private String shotTime;
        private String orderStatus;
        /**
         * A new entry holds 0 here until setImgNum is called, so a zero count cannot be told apart
         * from a count that was never set.
         */
        private int imgNum;
        private String shotDate;
        /**
         * An int, so a value that arrives as text needs parsing before setOrderType.
         */
        private int orderType;
        private String tabName;
        private String placeName;
        private String userHeadUrl;
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        /**
         * Declared after the user accessors; field order has no effect on access in Java, so
         * getOrderId works the same.
         */
        private String orderId;

        public String getButton() {
            return button;
        }

        public int getImgNum() {
            return imgNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getShotTime() {
            return shotTime;
        }

        public String getTabName() {
            return tabName;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setImgNum(int imgNum) {
            this.imgNum = imgNum;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setShotDate(String shotDate) {
            this.shotDate = shotDate;
        }

        public void setShotTime(String shotTime) {
            this.shotTime = shotTime;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }
}
