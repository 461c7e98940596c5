/*
 * Wraps the profile with an int code and message. getData() gives a DataBean whose inherited
 * UserBean fields, such as _id, backgroundUrl, birthday and city, are read through getters
 * declared here, next to seven fields that only this response has. Setters exist only for audio,
 * birthday, city, gender, head image, intro, the best-image and chief flags, nickname and photo
 * privacy. The other fields stay as received.
 */
package com.garrotia.www.bean;

/**
 * The signed-in user's profile as the server returns it. DataBean is what gets stored
 * (Java-serialised) under "userData".
 */
public class UserInfo {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The profile fields of UserBean plus the ones only this response carries.
     */
    public static class DataBean extends UserBean {

        /**
         * All seven extra fields are Strings, including the flag-like isBestImg, isChiefUser and
         * photoPrivacy, so compare them as text.
         */
        private String audioUrl;
        private String invitationCode;
        private String isBestImg;
        private String isChiefUser;
        private String levelIntegral;
        private String photoPrivacy;
        private String studentIdCard;

        /**
         * Returns the inherited _id field, so the getter name and the field name differ.
         */
        public String getId() {
            return _id;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        /**
         * Setters change only this object. A copy already serialised under "userData" keeps its
         * old values until the caller stores the object again.
         */
        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        /**
         * Returns the inherited backgroundUrl field; callers must use the method name
         * getBackgroudUrl exactly as written.
         */
        public String getBackgroudUrl() {
            return backgroundUrl;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getIdentityTag() {
            return identityTag;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        /**
         * invitationCode, levelIntegral and studentIdCard have getters but no setters here.
         */
        public String getInvitationCode() {
            return invitationCode;
        }

        public String getIsBestImg() {
            return isBestImg;
        }

        public void setIsBestImg(String isBestImg) {
            this.isBestImg = isBestImg;
        }

        public String getIsChiefUser() {
            return isChiefUser;
        }

        public void setIsChiefUser(String isChiefUser) {
            this.isChiefUser = isChiefUser;
        }

        public String getLevelIntegral() {
            return levelIntegral;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhotoPrivacy() {
            return photoPrivacy;
        }

        public void setPhotoPrivacy(String photoPrivacy) {
            this.photoPrivacy = photoPrivacy;
        }

        public String getStudentIdCard() {
            return studentIdCard;
        }

        /**
         * token, phone, type, identityTag and levelName can only be read, so they stay as the
         * response gave them.
         */
        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }
    }
}
