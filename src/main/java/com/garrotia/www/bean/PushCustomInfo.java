/*
 * Holds ten properties: string ids, names, image addresses and a price, plus a nested TypeBean
 * with two strings. Every accessor stores or returns values exactly as they are, with no parsing.
 * The price stays text, and type is an object reference shared with whoever passed it in.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

public class PushCustomInfo implements Serializable{

    private String headUrl;
    private String id;
    /**
     * leveName keeps this spelling in both the field and its accessors, so getLeveName and
     * setLeveName are the names any accessor-based mapping will see.
     */
    private String leveName;
    private String nickName;
    private String orderId;
    private String photographerId;
    private String price;
    /**
     * This is null until setType runs. getType returns the same TypeBean object, so changing that
     * object alters this record.
     */
    private TypeBean type;
    private String userHeadUrl;
    private String userName;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getLeveName() {
        return leveName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhotographerId() {
        return photographerId;
    }

    public String getPrice() {
        return price;
    }

    public TypeBean getType() {
        return type;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeveName(String leveName) {
        this.leveName = leveName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhotographerId(String photographerId) {
        this.photographerId = photographerId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A static nested class holding businessType and pageJumpingType as strings; it can be created
     * without an outer instance.
     */
    public static class TypeBean {

        private String businessType;
        private String pageJumpingType;

        public String getBusinessType() {
            return businessType;
        }

        public String getPageJumpingType() {
            return pageJumpingType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setPageJumpingType(String pageJumpingType) {
            this.pageJumpingType = pageJumpingType;
        }
    }
}
