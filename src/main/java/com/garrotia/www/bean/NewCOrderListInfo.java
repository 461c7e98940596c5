/*
 * One row of an order list: who placed the order, where and when the shoot is, its type, status
 * and comment flag, and the head images of other bidders. Every scalar is a String, including
 * isComment, truingCount and orderStatus. Flags and counts therefore need string comparison or
 * parsing.
 */
package com.garrotia.www.bean;

import java.util.List;

public class NewCOrderListInfo {

    private String headUrl;
    private String isComment;
    private String orderId;
    private String orderStatus;
    private String orderType;
    /**
     * Null when absent; each entry carries only a head image link.
     */
    private List<OtherBidsBean> otherBids;
    private String placeName;
    private String shotDate;
    private String shotTime;
    private String tabName;
    private String truingCount;
    private String userId;
    private String userName;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public List<OtherBidsBean> getOtherBids() {
        return otherBids;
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

    public String getTruingCount() {
        return truingCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Keeps just the bidder's head URL; no other bidder detail is mapped.
     */
    public static class OtherBidsBean {

        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
