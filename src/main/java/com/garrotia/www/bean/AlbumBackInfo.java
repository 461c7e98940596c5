/*
 * Carries one album record in full: location names, shot date, images, a video link, review
 * content and star value, reply text, and details of the service user and the user. It is a flat
 * holder of independent fields with getters and setters and no logic, so nothing ties one field to
 * another; for example firstImg is not derived from img. Every value, counts and ratings included,
 * is kept as a String. Serializing an instance also writes the three lists and their elements.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumBackInfo implements Serializable {
    private String cityName;
    private String content;
    private String firstImg;
    /**
     * A null list and an empty list stay distinct states here, since nothing replaces null with an
     * empty list.
     */
    private List<String> img;
    private String invitationCode;
    /**
     * Stored as text, so the count must be parsed, for example with Integer.parseInt, before
     * arithmetic; a null or empty value makes that parse throw.
     */
    private String orderCount;
    private String orderId;
    /**
     * With Java serialization, writing this object also writes each OrderImgBean in the list, so
     * those elements must be serializable for the write to succeed.
     */
    private List<OrderImgBean> orderImgs;
    private String placeAddress;
    private String placeName;
    private String provinceName;
    private String replyContent;
    private List<String> reviewsImg;
    /**
     * Kept as text alongside serviceLevelName; the two are set separately, so nothing here keeps
     * them consistent.
     */
    private String serviceLevelIntegral;
    private String serviceLevelName;
    private String serviceUserHeadUrl;
    private String serviceUserId;
    private String serviceUserName;
    private String shotDate;
    /**
     * The rating is a String, so turning it into a number for sorting or arithmetic requires
     * parsing by the caller.
     */
    private String star;
    private String tabName;
    private String userHeadUrl;
    private String userName;
    private String videoUrl;

    public String getCityName() {
        return cityName;
    }

    public String getContent() {
        return content;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public List<String> getImg() {
        return img;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<OrderImgBean> getOrderImgs() {
        return orderImgs;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public List<String> getReviewsImg() {
        return reviewsImg;
    }

    public String getServiceLevelIntegral() {
        return serviceLevelIntegral;
    }

    public String getServiceLevelName() {
        return serviceLevelName;
    }

    public String getServiceUserHeadUrl() {
        return serviceUserHeadUrl;
    }

    public String getServiceUserId() {
        return serviceUserId;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the given list reference directly, so the holder and the caller share one list
     * object.
     */
    public void setOrderImgs(List<OrderImgBean> orderImgs) {
        this.orderImgs = orderImgs;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReviewsImg(List<String> reviewsImg) {
        this.reviewsImg = reviewsImg;
    }

    public void setServiceLevelIntegral(String serviceLevelIntegral) {
        this.serviceLevelIntegral = serviceLevelIntegral;
    }

    public void setServiceLevelName(String serviceLevelName) {
        this.serviceLevelName = serviceLevelName;
    }

    public void setServiceUserHeadUrl(String serviceUserHeadUrl) {
        this.serviceUserHeadUrl = serviceUserHeadUrl;
    }

    public void setServiceUserId(String serviceUserId) {
        this.serviceUserId = serviceUserId;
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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
