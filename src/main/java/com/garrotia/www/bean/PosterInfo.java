/*
 * Carries three string values through plain accessors. Because it is Serializable and has only
 * String fields, whole instances can go through Java object serialization unchanged, with null
 * values kept as null.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

public class PosterInfo implements Serializable {

    private String grayPrice;
    private String logo;
    private String whitePrice;

    public String getGrayPrice() {
        return grayPrice;
    }

    public String getLogo() {
        return logo;
    }

    public String getWhitePrice() {
        return whitePrice;
    }

    public void setGrayPrice(String grayPrice) {
        this.grayPrice = grayPrice;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setWhitePrice(String whitePrice) {
        this.whitePrice = whitePrice;
    }
}
