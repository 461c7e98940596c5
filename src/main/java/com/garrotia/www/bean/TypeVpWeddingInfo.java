/*
 * Holds an order type, a total price and two URL strings, using Gson's SerializedName so two
 * fields map to keys that differ from their Java names.
 */
package com.garrotia.www.bean;

import com.google.gson.annotations.SerializedName;

public class TypeVpWeddingInfo {

    private String orderType;
    private String totalPrice;
    // JSON keys start with a digit, so they are mapped explicitly
    @SerializedName("2Xurl")
    private String value2Xurl;
    /**
     * Renaming the field does not change the key Gson reads or writes, because the annotation
     * fixes it; only changing the annotation string does.
     */
    @SerializedName("3Xurl")
    private String value3Xurl;

    public String getOrderType() {
        return orderType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getValue2Xurl() {
        return value2Xurl;
    }

    public String getValue3Xurl() {
        return value3Xurl;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setValue2Xurl(String value2Xurl) {
        this.value2Xurl = value2Xurl;
    }

    public void setValue3Xurl(String value3Xurl) {
        this.value3Xurl = value3Xurl;
    }



}
