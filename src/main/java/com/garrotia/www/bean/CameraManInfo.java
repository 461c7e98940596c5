/*
 * Holds a photographer's detail response as plain mutable fields. An outer envelope carries a
 * numeric code, a message, a lastPage flag and a data object, and data holds one profile plus a
 * list of works. Every getter returns the stored reference itself and every setter replaces it
 * with no checks, so null and empty values pass through unchanged. The Gson annotation inside the
 * profile shows these types are filled by Gson reflection, which matches fields to JSON keys by
 * their names, so renaming an unannotated field changes which key fills it.
 */
package com.garrotia.www.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 摄影师详情
 */

public class CameraManInfo {

    /**
     * Status code of the response; an int field defaults to 0, so a response without this key
     * reads the same as one that sends 0.
     */
    private int code;
    /**
     * Null when the response carries no data object, so callers must check it before reaching the
     * profile or the works.
     */
    private DataBean data;
    private String message;
    /**
     * False by default, so a missing key reads the same as an explicit false.
     */
    private boolean lastPage;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Payload with one profile object and a list of works; both stay null when their keys are
     * absent.
     */
    public static class DataBean {

        /**
         * getPhotographerInfo returns this same instance, so edits made through it change this
         * DataBean too.
         */
        private PhotographerInfoBean photographerInfo;
        /**
         * The setter stores the caller's list itself, so later changes to that list show through
         * getWorks; a missing key leaves it null rather than empty.
         */
        private List<WorksBean> works;

        public PhotographerInfoBean getPhotographerInfo() {
            return photographerInfo;
        }

        public List<WorksBean> getWorks() {
            return works;
        }

        public void setPhotographerInfo(PhotographerInfoBean photographerInfo) {
            this.photographerInfo = photographerInfo;
        }

        public void setWorks(List<WorksBean> works) {
            this.works = works;
        }

        /**
         * Every profile field is a String, including counts, coordinates and times, so arithmetic
         * or ordering needs parsing first. For example, likeCount "12" compared as text sorts
         * before "9" because the character '1' comes before '9'.
         */
        public static class PhotographerInfoBean {

            private String adeptTab;
            private String backgroundUrl;
            private String cameraBrand;
            private String cameraVersion;
            private String city;
            // mapped from the JSON key "class"
            @SerializedName("class")
            private String classX;
            private String exWxid;
            private String gender;
            private String headUrl;
            private String idCardUrl;
            private String identityTag;
            private String intro;
            private String lastLoginTime;
            private String lastValidateTime;
            /**
             * Latitude and longitude are kept as text exactly as received; nothing here checks
             * their range or format.
             */
            private String latitude;
            private String level;
            private String likeCount;
            private String locationAddress;
            private String locationName;
            private String longitude;
            private String nickName;
            private String province;
            private String realName;
            private String shootAnyTime;
            /**
             * userId is text, so a value such as "007" keeps its leading zeros and must be
             * compared with equals, not ==.
             */
            private String userId;
            private String validateState;

            public String getAdeptTab() {
                return adeptTab;
            }

            public String getBackgroundUrl() {
                return backgroundUrl;
            }

            public String getCameraBrand() {
                return cameraBrand;
            }

            public String getCameraVersion() {
                return cameraVersion;
            }

            public String getCity() {
                return city;
            }

            /**
             * Returns the value stored under the JSON key "class"; the field cannot be named class
             * because that is a reserved word in Java, so the accessors use classX.
             */
            public String getClassX() {
                return classX;
            }

            public String getExWxid() {
                return exWxid;
            }

            public String getGender() {
                return gender;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getIdCardUrl() {
                return idCardUrl;
            }

            public String getIdentityTag() {
                return identityTag;
            }

            public String getIntro() {
                return intro;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public String getLastValidateTime() {
                return lastValidateTime;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLevel() {
                return level;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getLocationAddress() {
                return locationAddress;
            }

            public String getLocationName() {
                return locationName;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getNickName() {
                return nickName;
            }

            public String getProvince() {
                return province;
            }

            public String getRealName() {
                return realName;
            }

            public String getShootAnyTime() {
                return shootAnyTime;
            }

            public String getUserId() {
                return userId;
            }

            public String getValidateState() {
                return validateState;
            }

            public void setAdeptTab(String adeptTab) {
                this.adeptTab = adeptTab;
            }

            public void setBackgroundUrl(String backgroundUrl) {
                this.backgroundUrl = backgroundUrl;
            }

            public void setCameraBrand(String cameraBrand) {
                this.cameraBrand = cameraBrand;
            }

            public void setCameraVersion(String cameraVersion) {
                this.cameraVersion = cameraVersion;
            }

            public void setCity(String city) {
                this.city = city;
            }

            /**
             * Because of the annotation, Gson also writes this value back under "class" when the
             * profile is serialized.
             */
            public void setClassX(String classX) {
                this.classX = classX;
            }

            public void setExWxid(String exWxid) {
                this.exWxid = exWxid;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public void setIdCardUrl(String idCardUrl) {
                this.idCardUrl = idCardUrl;
            }

            public void setIdentityTag(String identityTag) {
                this.identityTag = identityTag;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public void setLastValidateTime(String lastValidateTime) {
                this.lastValidateTime = lastValidateTime;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public void setLocationAddress(String locationAddress) {
                this.locationAddress = locationAddress;
            }

            public void setLocationName(String locationName) {
                this.locationName = locationName;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setShootAnyTime(String shootAnyTime) {
                this.shootAnyTime = shootAnyTime;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setValidateState(String validateState) {
                this.validateState = validateState;
            }
        }

        /**
         * One work entry holding a list of ids, a list of image addresses, three offer flags, a
         * price and three counts kept as text. Nothing here ties the length of idArray to the
         * length of imgArray.
         */
        public static class WorksBean {

            private List<Integer> idArray;
            private List<String> imgArray;
            /**
             * The offer flags are ints rather than booleans, so callers compare numbers; a missing
             * key reads as 0.
             */
            private int isOfferClothing;
            private int isOfferMakeup;
            private int isOfferOriginalimg;
            /**
             * Price is an int, so Gson rejects a fractional value such as 12.5 for this field
             * instead of rounding it; a missing key reads as 0.
             */
            private int price;
            /**
             * These snake_case names carry no annotation, so the field name itself is the JSON
             * key; renaming them to camelCase would leave them null after parsing.
             */
            private String refinement_num;
            private String shot_duration;
            private String shot_num;
            private String tabName;

            /**
             * Returns the live list, or null when the key was absent.
             */
            public List<Integer> getIdArray() {
                return idArray;
            }

            public List<String> getImgArray() {
                return imgArray;
            }

            public int getIsOfferClothing() {
                return isOfferClothing;
            }

            public int getIsOfferMakeup() {
                return isOfferMakeup;
            }

            public int getIsOfferOriginalimg() {
                return isOfferOriginalimg;
            }

            public int getPrice() {
                return price;
            }

            /**
             * Returns text, not a number; it is null when the key was missing.
             */
            public String getRefinement_num() {
                return refinement_num;
            }

            public String getShot_duration() {
                return shot_duration;
            }

            public String getShot_num() {
                return shot_num;
            }

            public String getTabName() {
                return tabName;
            }

            /**
             * Keeps the caller's list without copying it.
             */
            public void setIdArray(List<Integer> idArray) {
                this.idArray = idArray;
            }

            public void setImgArray(List<String> imgArray) {
                this.imgArray = imgArray;
            }

            public void setIsOfferClothing(int isOfferClothing) {
                this.isOfferClothing = isOfferClothing;
            }

            public void setIsOfferMakeup(int isOfferMakeup) {
                this.isOfferMakeup = isOfferMakeup;
            }

            public void setIsOfferOriginalimg(int isOfferOriginalimg) {
                this.isOfferOriginalimg = isOfferOriginalimg;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setRefinement_num(String refinement_num) {
                this.refinement_num = refinement_num;
            }

            public void setShot_duration(String shot_duration) {
                this.shot_duration = shot_duration;
            }

            public void setShot_num(String shot_num) {
                this.shot_num = shot_num;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }
        }
    }
}
