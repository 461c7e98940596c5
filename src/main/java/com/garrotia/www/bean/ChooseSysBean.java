/*
 * Holds a response whose data pairs one order record with a payment record. Unlike the int codes
 * in the sibling beans, its code is a String. Every field in the order and payment records is a
 * String, so dates, phones and amounts arrive as text and need parsing before comparison or
 * arithmetic. DataBean and OrderBean implement Serializable, and the outer class does not.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

public class ChooseSysBean {

    /**
     * A String, so a missing key gives null rather than 0, and values must be compared with
     * equals, since == compares references.
     */
    private String code;
    private DataBean data;
    private String message;
    /**
     * False by default, so a missing key reads the same as false.
     */
    private boolean lastPage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Serializable with no declared serialVersionUID, so the JVM computes one from the class
     * shape. Any field change then makes forms written before the change unreadable.
     */
    public static class DataBean implements Serializable {

        private OrderBean order;
        private PaymentInfoBean paymentInfo;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public PaymentInfoBean getPaymentInfo() {
            return paymentInfo;
        }

        public void setPaymentInfo(PaymentInfoBean paymentInfo) {
            this.paymentInfo = paymentInfo;
        }

        /**
         * Also Serializable with no serialVersionUID, so adding or removing a field here breaks
         * reading of earlier serialized copies in the same way.
         */
        public static class OrderBean implements Serializable {

            private String createTime;
            private String orderStatus;
            private String placeName;
            private String serviceUserHeadUrl;
            private String serviceUserId;
            private String serviceUserName;
            private String tabName;
            /**
             * shotDate and shotTime are stored as separate strings, and nothing here joins or
             * checks them.
             */
            private String shotDate;
            private String shotTime;
            private String userName;
            /**
             * Phone numbers are kept as text, so leading zeros and a leading plus sign survive,
             * which a numeric type would drop.
             */
            private String userPhone;
            private String serviceUserPhone;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getPlaceName() {
                return placeName;
            }

            public void setPlaceName(String placeName) {
                this.placeName = placeName;
            }

            public String getServiceUserHeadUrl() {
                return serviceUserHeadUrl;
            }

            public void setServiceUserHeadUrl(String serviceUserHeadUrl) {
                this.serviceUserHeadUrl = serviceUserHeadUrl;
            }

            public String getServiceUserId() {
                return serviceUserId;
            }

            public void setServiceUserId(String serviceUserId) {
                this.serviceUserId = serviceUserId;
            }

            public String getServiceUserName() {
                return serviceUserName;
            }

            public void setServiceUserName(String serviceUserName) {
                this.serviceUserName = serviceUserName;
            }

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public String getShotDate() {
                return shotDate;
            }

            public void setShotDate(String shotDate) {
                this.shotDate = shotDate;
            }

            public String getShotTime() {
                return shotTime;
            }

            public void setShotTime(String shotTime) {
                this.shotTime = shotTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getServiceUserPhone() {
                return serviceUserPhone;
            }

            public void setServiceUserPhone(String serviceUserPhone) {
                this.serviceUserPhone = serviceUserPhone;
            }
        }

        /**
         * Every amount is a String, so summing needs parsing first; for example, "10" + "5" in
         * Java yields "105", not 15.
         */
        public static class PaymentInfoBean {

            private String addSheetPay;
            private String advancedPaid;
            private String cashPay;
            private String photographerDiscount;
            private String price;
            private String restPay;
            /**
             * totalPay is stored as received, and nothing here checks it against the other
             * amounts.
             */
            private String totalPay;
            private String vipDiscount;

            public String getAddSheetPay() {
                return addSheetPay;
            }

            public void setAddSheetPay(String addSheetPay) {
                this.addSheetPay = addSheetPay;
            }

            public String getAdvancedPaid() {
                return advancedPaid;
            }

            public void setAdvancedPaid(String advancedPaid) {
                this.advancedPaid = advancedPaid;
            }

            public String getCashPay() {
                return cashPay;
            }

            public void setCashPay(String cashPay) {
                this.cashPay = cashPay;
            }

            public String getPhotographerDiscount() {
                return photographerDiscount;
            }

            public void setPhotographerDiscount(String photographerDiscount) {
                this.photographerDiscount = photographerDiscount;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRestPay() {
                return restPay;
            }

            public void setRestPay(String restPay) {
                this.restPay = restPay;
            }

            public String getTotalPay() {
                return totalPay;
            }

            public void setTotalPay(String totalPay) {
                this.totalPay = totalPay;
            }

            public String getVipDiscount() {
                return vipDiscount;
            }

            public void setVipDiscount(String vipDiscount) {
                this.vipDiscount = vipDiscount;
            }
        }
    }
}
