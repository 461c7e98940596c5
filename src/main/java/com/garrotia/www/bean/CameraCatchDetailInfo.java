/*
 * Describes one order or activity in detail: place, coordinates, price, shot date, time and
 * weekday, plus a list of BidPhotographersBean entries. Each entry holds a discount, a head image
 * link and a user id. All values are strings, and nothing here checks or derives one from another.
 */
package com.garrotia.www.bean;

import java.util.List;

public class CameraCatchDetailInfo {
    private String activityId;
    private List<BidPhotographersBean> bidPhotographers;
    private String introduce;
    /**
     * Coordinates are kept as text, so any numeric use means parsing both, for example with
     * Double.parseDouble; a null or empty value throws at that point.
     */
    private String latitude;
    private String longitude;
    private String orderId;
    private String orderType;
    private String placeId;
    private String placeName;
    /**
     * Stored as text rather than a number, so sums or comparisons need parsing first, and the
     * format of the text is not checked here.
     */
    private String price;
    private String serviceContent;
    /**
     * shotDate, shotTime and shotWeek are set separately, so nothing here keeps the weekday
     * consistent with the date.
     */
    private String shotDate;
    private String shotTime;
    private String shotWeek;
    private String tabName;

    public String getActivityId() {
        return activityId;
    }

    public List<BidPhotographersBean> getBidPhotographers() {
        return bidPhotographers;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public String getShotDate() {
        return shotDate;
    }

    public String getShotTime() {
        return shotTime;
    }

    public String getShotWeek() {
        return shotWeek;
    }

    public String getTabName() {
        return tabName;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Stores the passed list reference unchanged; a null list stays null, so readers must handle
     * null as well as empty.
     */
    public void setBidPhotographers(List<BidPhotographersBean> bidPhotographers) {
        this.bidPhotographers = bidPhotographers;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public void setShotDate(String shotDate) {
        this.shotDate = shotDate;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public void setShotWeek(String shotWeek) {
        this.shotWeek = shotWeek;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * The discount is a string, so comparing or applying it needs parsing by the caller.
     */
    public static class BidPhotographersBean {
        private String discount;
        private String headUrl;
        private String userId;

        public String getDiscount() {
            return discount;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
