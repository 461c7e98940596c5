/*
 * A read-only holder with one field per value of an activity's detail: place and coordinates,
 * prices and discounts, the users' names, avatars and shot counts, its images and its album. Every
 * value is only read through a getter.
 */
package com.garrotia.www.bean;

import java.util.List;

public class ActivityDetailInfo {
    /**
     * The album entries are AlbumBackInfo objects, a separate type.
     */
    private List<AlbumBackInfo> album;
    private String cityName;
    private String detailServiceContent;
    private String discount;
    /**
     * The images are kept as plain strings, one per image.
     */
    private List<String> imgs;
    /**
     * The latitude and the longitude are Strings, so they must be parsed before they can be used
     * as numbers.
     */
    private String latitude;
    private String longitude;
    private String mjActivityType;
    private String orderType;
    private String placeId;
    private String placeName;
    private String serviceUserHeadUrl;
    private String serviceUserId;
    private String serviceUserLevelName;
    private String serviceUserName;
    private String serviceUserShotNum;
    private String shotDate;
    private String starNum;
    private String tabName;
    /**
     * totalPrice, discount and vipDiscount are Strings too, so any price arithmetic needs parsing
     * first and has to handle null.
     */
    private String totalPrice;
    private String userHeadUrl;
    private String userName;
    private String userShotNum;
    private String vipDiscount;

    public List<AlbumBackInfo> getAlbum() {
        return album;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDetailServiceContent() {
        return detailServiceContent;
    }

    public String getDiscount() {
        return discount;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMjActivityType() {
        return mjActivityType;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getServiceUserHeadUrl() {
        return serviceUserHeadUrl;
    }

    public String getServiceUserId() {
        return serviceUserId;
    }

    public String getServiceUserLevelName() {
        return serviceUserLevelName;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public String getServiceUserShotNum() {
        return serviceUserShotNum;
    }

    public String getShotDate() {
        return shotDate;
    }

    public String getStarNum() {
        return starNum;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserShotNum() {
        return userShotNum;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }
}
