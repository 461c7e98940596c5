/*
 * Holds five string values with getters and setters. Two of the accessor pairs use names that
 * differ from the fields they read and write.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

public class PermissionBackInfo implements Serializable{

    private String defaultTruingCount;
    private String firstImageServiceContent;
    private String photographerPerSheetIncome;
    private String photographerIncome;
    private String totalPrice;

    public String getDefaultTruingCount() {
        return defaultTruingCount;
    }

    /**
     * getDetailServiceContent and setDetailServiceContent read and write firstImageServiceContent.
     * A tool that binds by accessor names sees detailServiceContent, while one that binds by field
     * sees firstImageServiceContent.
     */
    public String getDetailServiceContent() {
        return firstImageServiceContent;
    }

    /**
     * The perSheetPrice accessors likewise map to the photographerPerSheetIncome field.
     */
    public String getPerSheetPrice() {
        return photographerPerSheetIncome;
    }

    public String getPhotographerIncome() {
        return photographerIncome;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setDefaultTruingCount(String defaultTruingCount) {
        this.defaultTruingCount = defaultTruingCount;
    }

    public void setDetailServiceContent(String detailServiceContent) {
        this.firstImageServiceContent = detailServiceContent;
    }

    public void setPerSheetPrice(String perSheetPrice) {
        this.photographerPerSheetIncome = perSheetPrice;
    }

    public void setPhotographerIncome(String photographerIncome) {
        this.photographerIncome = photographerIncome;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
