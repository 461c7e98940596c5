/*
 * Holds one server reply about a user account: a numeric code, a message, a lastPage flag and a
 * nested DataBean with the profile itself. Nothing is checked or derived: each getter returns
 * exactly what its setter last stored, and any field never set keeps the Java default (0, false or
 * null). Only the nested DataBean is Serializable, so the profile can be written out or passed on
 * by itself while the outer envelope cannot.
 */
package com.garrotia.www.bean;

import java.io.Serializable;

public class UserRegistInfo {

    /**
     * Reply status as a plain number; no values are defined here, so any comparison against
     * expected codes lives with the caller.
     */
    private int code;
    /**
     * The profile payload; it stays null until setData is called, so readers must check it before
     * calling any of its getters.
     */
    private DataBean data;
    /**
     * Paging flag in the same envelope layout (code, lastPage, message, data) as the list replies;
     * it reads false unless set.
     */
    private boolean lastPage;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * The profile on its own. It implements Serializable, and every field is a String, int or
     * long, so no field blocks serialization of a whole profile.
     */
    public static class DataBean implements Serializable {

        /**
         * Identifiers and text are kept as String exactly as stored by the setters; none is
         * trimmed, validated or parsed here.
         */
        private String amapId;
        private String backgroundUrl;
        private String birthday;
        private String email;
        /**
         * The three ext*Id fields are independent of each other, and any of them may be null on
         * its own.
         */
        private String extQqId;
        private String extSinaId;
        private String extWxId;
        /**
         * Numeric code with no mapping defined in this class; an unset value reads as 0, which
         * callers cannot tell apart from an explicit 0.
         */
        private int gender;
        private String headUrl;
        private int id;
        private String intro;
        private String levelName;
        private String nickName;
        private String occupation;
        private String phone;
        /**
         * placeLikeNumber is an int while userLikeNumber below is a String, so the two counts need
         * different handling: the String one must be parsed before any arithmetic or comparison.
         */
        private int placeLikeNumber;
        /**
         * Held as a long; this class fixes neither the unit nor the epoch, so callers converting
         * it to a date must know which was used.
         */
        private long regTime;
        private String rongCloudToken;
        private String status;
        /**
         * Kept in memory with the rest of the profile and, because DataBean is Serializable,
         * included whenever a profile is serialized.
         */
        private String token;
        private int type;
        private String userLikeNumber;

        public String getAmapId() {
            return amapId;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getExtQqId() {
            return extQqId;
        }

        public String getExtSinaId() {
            return extSinaId;
        }

        public String getExtWxId() {
            return extWxId;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getPhone() {
            return phone;
        }

        public int getPlaceLikeNumber() {
            return placeLikeNumber;
        }

        public long getRegTime() {
            return regTime;
        }

        public String getRongCloudToken() {
            return rongCloudToken;
        }

        public String getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        public String getUserLikeNumber() {
            return userLikeNumber;
        }

        public void setAmapId(String amapId) {
            this.amapId = amapId;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExtQqId(String extQqId) {
            this.extQqId = extQqId;
        }

        public void setExtSinaId(String extSinaId) {
            this.extSinaId = extSinaId;
        }

        public void setExtWxId(String extWxId) {
            this.extWxId = extWxId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPlaceLikeNumber(int placeLikeNumber) {
            this.placeLikeNumber = placeLikeNumber;
        }

        public void setRegTime(long regTime) {
            this.regTime = regTime;
        }

        public void setRongCloudToken(String rongCloudToken) {
            this.rongCloudToken = rongCloudToken;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserLikeNumber(String userLikeNumber) {
            this.userLikeNumber = userLikeNumber;
        }
    }
}
