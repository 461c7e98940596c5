/*
 * Carries one listing as ten string properties: city, distance, introduction, order id and type,
 * place, price, shot date and shot time, and a tab name. No accessor parses or checks a value, so
 * every property arrives and leaves exactly as set, null included. shotDate and shotTime are kept
 * apart, so a caller must join them if it needs a single moment.
 */
package com.garrotia.www.bean;

public class QueryCatchOrderInfo {

    private String cityName;
    /**
     * This is stored as text, as is price. A string sort compares characters, so "12" lands before
     * "9"; convert to numbers before ordering or adding.
     */
    private String distance;
    private String introduce;
    private String orderId;
    private String orderType;
    private String placeName;
    private String price;
    private String shotDate;
    private String shotTime;
    private String tabName;

    public String getCityName() {
        return cityName;
    }

    public String getDistance() {
        return distance;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPrice() {
        return price;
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

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPrice(String price) {
        this.price = price;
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
