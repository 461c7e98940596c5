/*
 * Holds one order record as a flat set of String fields covering ids, prices and payments, times
 * and dates, place, contact and service-user details. Every field is stored as text, including
 * ones whose names suggest numbers, flags or dates, so callers convert values themselves. Each
 * setter stores its argument unchanged and each getter returns it. No field depends on another and
 * no call order is needed.
 */
package com.garrotia.www.bean;

/**
 * Unlike the other beans here, it has no code and message envelope and no nested types; it is one
 * record on its own.
 */
public class NewUserOrderListInfo {

    /**
     * Every field starts null, so a getter on a field that was never set returns null, not an
     * empty string.
     */
    private String orderId;
    private String inviteCode;
    /**
     * isAddSheet, isHasBid and isShow are Strings rather than booleans, so tests must compare
     * text, and nothing here limits which values they may hold.
     */
    private String isAddSheet;
    private String addSheetNum;
    /**
     * price, discount, photographerIncome, reward, walletPay and cashPay are kept as text; new
     * BigDecimal(price) would throw on null or non-numeric text, so callers must check first.
     */
    private String price;
    private String discount;
    private String photographerIncome;
    /**
     * Any text is accepted as a status; no set of allowed values is enforced here.
     */
    private String orderStatus;
    private String cityId;
    private String userInputAddress;
    /**
     * doneTime, shotTime, grabTime, shotDate, endDate and uploadtruingTime are plain text in
     * whatever format the setter receives; nothing parses or compares them.
     */
    private String doneTime;
    private String orderType;
    private String customerUserId;
    private String shotTime;
    private String grabTime;
    /**
     * shotUserCount, userCount, defaultTruingCount, addSheetNum and addedShotDuration are counts
     * or amounts held as text, so arithmetic needs a parse, e.g. Integer.parseInt("3") gives 3,
     * while an empty string throws.
     */
    private String shotUserCount;
    private String isHasBid;
    private String isShow;
    private String activityId;
    private String contactName;
    /**
     * Stored exactly as given, with no format check.
     */
    private String contactPhone;
    private String placeId;
    private String placeName;
    private String shotDate;
    private String introduce;
    private String reward;
    private String videoUrl;
    private String endDate;
    private String defaultTruingCount;
    private String uploadtruingTime;
    private String chargeId;
    private String walletPay;
    private String cashPay;
    private String addedShotDuration;
    private String timeId;
    private String userCount;
    /**
     * tab and tabName are independent fields, and nothing here keeps them consistent with each
     * other.
     */
    private String tab;
    private String tabName;
    private String placeAddress;
    private String serviceUserHeadUrl;
    private String serviceUserName;
    /**
     * Here serviceUserId is a String, while other beans in this package hold serviceUserId as an
     * int, so comparing ids across them needs a conversion.
     */
    private String serviceUserId;

    /**
     * Getters and setters follow alphabetical order rather than field order, but each one reads or
     * writes exactly the field of the same name.
     */
    public String getActivityId() {
        return activityId;
    }

    public String getAddSheetNum() {
        return addSheetNum;
    }

    public String getAddedShotDuration() {
        return addedShotDuration;
    }

    public String getCashPay() {
        return cashPay;
    }

    public String getChargeId() {
        return chargeId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public String getDefaultTruingCount() {
        return defaultTruingCount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGrabTime() {
        return grabTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getIsAddSheet() {
        return isAddSheet;
    }

    public String getIsHasBid() {
        return isHasBid;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPhotographerIncome() {
        return photographerIncome;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPrice() {
        return price;
    }

    public String getReward() {
        return reward;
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

    public String getShotTime() {
        return shotTime;
    }

    public String getShotUserCount() {
        return shotUserCount;
    }

    public String getTab() {
        return tab;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTimeId() {
        return timeId;
    }

    public String getUploadtruingTime() {
        return uploadtruingTime;
    }

    public String getUserCount() {
        return userCount;
    }

    public String getUserInputAddress() {
        return userInputAddress;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWalletPay() {
        return walletPay;
    }

    /**
     * Setters accept null, empty and any other text alike, so a bad value is only found when a
     * caller later reads it.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAddSheetNum(String addSheetNum) {
        this.addSheetNum = addSheetNum;
    }

    public void setAddedShotDuration(String addedShotDuration) {
        this.addedShotDuration = addedShotDuration;
    }

    public void setCashPay(String cashPay) {
        this.cashPay = cashPay;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public void setDefaultTruingCount(String defaultTruingCount) {
        this.defaultTruingCount = defaultTruingCount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGrabTime(String grabTime) {
        this.grabTime = grabTime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsAddSheet(String isAddSheet) {
        this.isAddSheet = isAddSheet;
    }

    public void setIsHasBid(String isHasBid) {
        this.isHasBid = isHasBid;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPhotographerIncome(String photographerIncome) {
        this.photographerIncome = photographerIncome;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReward(String reward) {
        this.reward = reward;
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

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public void setShotUserCount(String shotUserCount) {
        this.shotUserCount = shotUserCount;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public void setUploadtruingTime(String uploadtruingTime) {
        this.uploadtruingTime = uploadtruingTime;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setUserInputAddress(String userInputAddress) {
        this.userInputAddress = userInputAddress;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWalletPay(String walletPay) {
        this.walletPay = walletPay;
    }
}
