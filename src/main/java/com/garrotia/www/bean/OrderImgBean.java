/*
 * Carries one image record as seven string properties, each with a plain getter and setter and no
 * logic between them. Height, width and position are strings too, so a caller that needs to do
 * arithmetic with them must parse them first.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets Java object serialization write instances, and every field is a
 * String, which is itself serializable.
 */
public class OrderImgBean implements Serializable {

    private String height;
    private String id;
    private String imgUrl;
    private String isFirst;
    private String orderId;
    private String position;
    private String width;

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPosition() {
        return position;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
