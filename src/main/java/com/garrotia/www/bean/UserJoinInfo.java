/*
 * Maps a joined order's summary. It holds the order id and type, place, shoot date and tag name,
 * and the customer's name and phone. It also holds the service user's id, name and head image, and
 * payment details shaped like OrderPayInfo's.
 */
package com.garrotia.www.bean;

public class UserJoinInfo {

    private String orderId;
    /**
     * orderType is text here, while CreateOrderEvent carries it as an int, so convert it when
     * moving between the two.
     */
    private String orderType;
    /**
     * Null when absent; its fields are the ones OrderPayInfo.PaymentInfoBean declares.
     */
    private PaymentInfoBean paymentInfo;
    private String placeName;
    private String serviceUserHeadUrl;
    private String serviceUserId;
    private String serviceUserName;
    private String shotDate;
    private String tabName;
    private String userName;
    private String userPhone;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getServiceUserHeadUrl() {
        return serviceUserHeadUrl;
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public String getShotDate() {
        return shotDate;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Same shape as OrderPayInfo.PaymentInfoBean.
     */
    public static class PaymentInfoBean extends OrderPayInfo.PaymentInfoBean {
    }
}
