/*
 * Holds one order record as text fields plus three image lists, read and written only through
 * plain getters and setters. Nothing is computed: every getter returns the stored field and every
 * setter overwrites it without checks, so any field never set stays null. Because the class is
 * Serializable, a whole instance, lists included, can go through Java serialization in one piece.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With Serializable and no explicit serialVersionUID, the runtime derives one from the class
 * shape, so adding or removing a field makes copies serialized before the change unreadable.
 */
public class SuixinPaiInfo implements Serializable{

    private String cityName;
    private String constellation;
    private String content;
    /**
     * Dates are kept as raw strings; nothing here parses or checks their format, so any ordering
     * or comparison is left to the caller.
     */
    private String doneDate;
    private String firstImg;
    private String invitationCode;
    private String orderId;
    private String placeName;
    private String replyContent;
    private String serviceUserHeadUrl;
    private String serviceUserId;
    private String serviceUserLevel;
    private String serviceUserLevelName;
    private String serviceUserName;
    private String shotDate;
    /**
     * star is held as text rather than a number, so a caller that needs a numeric score has to
     * parse it and handle null or non-numeric values itself.
     */
    private String star;
    private String tabName;
    private String userHeadUrl;
    private String userName;
    /**
     * Two image collections sit side by side: orderImg holds bare strings and orderImgs holds
     * OrderImgBean objects, and the class never fills one from the other.
     */
    private List<String> orderImg;
    private List<OrderImgBean> orderImgs;
    private List<String> reviewsImg;
    private String videoUrl;

    public String getCityName() {
        return cityName;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getContent() {
        return content;
    }

    public String getDoneDate() {
        return doneDate;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getServiceUserHeadUrl() {
        return serviceUserHeadUrl;
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    public String getServiceUserLevel() {
        return serviceUserLevel;
    }

    public String getServiceUserLevelName() {
        return serviceUserLevelName;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public String getShotDate() {
        return shotDate;
    }

    public String getStar() {
        return star;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<String> getOrderImg() {
        return orderImg;
    }

    public List<OrderImgBean> getOrderImgs() {
        return orderImgs;
    }

    public List<String> getReviewsImg() {
        return reviewsImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoneDate(String doneDate) {
        this.doneDate = doneDate;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setServiceUserHeadUrl(String serviceUserHeadUrl) {
        this.serviceUserHeadUrl = serviceUserHeadUrl;
    }

    public void setServiceUserId(String serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public void setServiceUserLevel(String serviceUserLevel) {
        this.serviceUserLevel = serviceUserLevel;
    }

    public void setServiceUserLevelName(String serviceUserLevelName) {
        this.serviceUserLevelName = serviceUserLevelName;
    }

    public void setServiceUserName(String serviceUserName) {
        this.serviceUserName = serviceUserName;
    }

    public void setShotDate(String shotDate) {
        this.shotDate = shotDate;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here; null is
     * accepted and kept.
     */
    public void setOrderImg(List<String> orderImg) {
        this.orderImg = orderImg;
    }

    /**
     * Serializing this object with a non-empty list only succeeds if the OrderImgBean elements are
     * themselves serializable.
     */
    public void setOrderImgs(List<OrderImgBean> orderImgs) {
        this.orderImgs = orderImgs;
    }

    public void setReviewsImg(List<String> reviewsImg) {
        this.reviewsImg = reviewsImg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
