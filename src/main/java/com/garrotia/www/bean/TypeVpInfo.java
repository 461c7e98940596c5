/*
 * Holds five text values for one order type: order type, least shot count, shot duration, total
 * price and truing count, each stored and returned exactly as given.
 */
package com.garrotia.www.bean;

public class TypeVpInfo {

    /**
     * Counts, duration and price are all strings, so numeric use requires parsing and a null
     * check; nothing here validates them.
     */
    private String leastShotCount;
    private String orderType;
    private String shotDuration;
    private String totalPrice;
    private String truingCount;

    public String getLeastShotCount() {
        return leastShotCount;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getShotDuration() {
        return shotDuration;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTruingCount() {
        return truingCount;
    }

    public void setLeastShotCount(String leastShotCount) {
        this.leastShotCount = leastShotCount;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setShotDuration(String shotDuration) {
        this.shotDuration = shotDuration;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTruingCount(String truingCount) {
        this.truingCount = truingCount;
    }
}
