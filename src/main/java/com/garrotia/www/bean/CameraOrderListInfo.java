/*
 * Holds an order list response, with code, message and lastPage wrapped around a list of entries.
 * Each entry carries a date, place, type, card status and count alongside its own list of orders.
 * Getters return the stored references and setters replace them without checks, so a missing list
 * stays null rather than empty. Data is read in two steps: first each DataBean in data, then each
 * OrderListBean in its orderList.
 */
package com.garrotia.www.bean;

import java.util.List;

public class CameraOrderListInfo {

    private int code;
    private String message;
    /**
     * Paging flag that defaults to false, so a missing key reads as "more pages".
     */
    private boolean lastPage;
    /**
     * Null when absent, so loops over it must check first; the setter keeps the caller's list
     * without copying.
     */
    private List<DataBean> data;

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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public static class DataBean {

        private String cardStatus;
        /**
         * count is stored separately, and nothing here keeps it equal to orderList's size. For
         * example, a count of 3 with an orderList of two entries is kept exactly as given.
         */
        private int count;
        private String placeName;
        private String shotDate;
        private String typeName;
        /**
         * Null when the key is absent; an empty JSON array gives an empty list instead.
         */
        private List<OrderListBean> orderList;

        public String getCardStatus() {
            return cardStatus;
        }

        public int getCount() {
            return count;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setShotDate(String shotDate) {
            this.shotDate = shotDate;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public static class OrderListBean {

            /**
             * Text taken from the response; this class does not interpret it.
             */
            private String button;
            private String groupId;
            /**
             * imgNum is an int that defaults to 0, so a missing key and a real zero look the same.
             */
            private int imgNum;
            private String orderId;
            private String orderStatus;
            /**
             * orderType is an int, while orderStatus is a String, so the two are checked in
             * different ways.
             */
            private int orderType;
            private String shotTime;
            private String userHeadUrl;
            private String userName;

            public String getButton() {
                return button;
            }

            public String getGroupId() {
                return groupId;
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

            public String getShotTime() {
                return shotTime;
            }

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public String getUserName() {
                return userName;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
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

            public void setShotTime(String shotTime) {
                this.shotTime = shotTime;
            }

            public void setUserHeadUrl(String userHeadUrl) {
                this.userHeadUrl = userHeadUrl;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
