/*
 * Holds one activity record as mutable string fields plus a list of image strings, set and read
 * through plain accessor pairs with no checks or derived values. Every field starts null on a new
 * instance, and each setter stores exactly the reference passed in. Because the class implements
 * Serializable, writing an instance also writes the imgs list, so the list object placed there
 * must itself be serializable at runtime.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

public class ActivitysBean implements Serializable {
    private String discount;
    private List<String> imgs;
    private String introduce;
    private String isFullyEnrolled;
    private String mjActivityId;
    private String orderType;
    private String placeName;
    private String shotDate;
    private String userHeadUrl;
    private String userId;

    /**
     * Reads the userName field declared further down; Java resolves fields regardless of where
     * they are declared, so this getter works before the field appears.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;

    public String getDiscount() {
        return discount;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsFullyEnrolled() {
        return isFullyEnrolled;
    }

    public String getMjActivityId() {
        return mjActivityId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getShotDate() {
        return shotDate;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * through getImgs.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsFullyEnrolled(String isFullyEnrolled) {
        this.isFullyEnrolled = isFullyEnrolled;
    }

    public void setMjActivityId(String mjActivityId) {
        this.mjActivityId = mjActivityId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setShotDate(String shotDate) {
        this.shotDate = shotDate;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
