package com.garrotia.www.bean;

import java.util.List;

/**
 * Neither this class nor VoteRecordsBean implements Serializable, so instances cannot go into a
 * Bundle as Serializable extras. userId and shotDate are Strings, not numbers or dates.
 */
public class VoteDetailInfo {

    private String city;
    private String shotDate;
    private String tabName;
    private String userHeadUrl;
    private String userId;
    private String userNickName;
    /**
     * Null when never set, so callers iterating the records need a null check.
     */
    private List<VoteRecordsBean> voteRecords;

    public String getCity() {
        return city;
    }

    public String getShotDate() {
        return shotDate;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public List<VoteRecordsBean> getVoteRecords() {
        return voteRecords;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setShotDate(String shotDate) {
        this.shotDate = shotDate;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setVoteRecords(List<VoteRecordsBean> voteRecords) {
        this.voteRecords = voteRecords;
    }

    /**
     * Flags and counts here are all Strings. isChampion and isVote need a string comparison rather
     * than a boolean test. voteCount must be parsed before it can be summed or compared
     * numerically, and a null value fails that parse.
     */
    public static class VoteRecordsBean {

        private String isChampion;
        private String photographerHeadUrl;
        private String photographerId;
        private String photographerNickName;
        private String voteCount;
        private String isVote;

        public String getIsChampion() {
            return isChampion;
        }

        public String getIsVote() {
            return isVote;
        }

        public String getPhotographerHeadUrl() {
            return photographerHeadUrl;
        }

        public String getPhotographerId() {
            return photographerId;
        }

        public String getPhotographerNickName() {
            return photographerNickName;
        }

        public String getVoteCount() {
            return voteCount;
        }

        public void setIsChampion(String isChampion) {
            this.isChampion = isChampion;
        }

        public void setIsVote(String isVote) {
            this.isVote = isVote;
        }

        public void setPhotographerHeadUrl(String photographerHeadUrl) {
            this.photographerHeadUrl = photographerHeadUrl;
        }

        public void setPhotographerId(String photographerId) {
            this.photographerId = photographerId;
        }

        public void setPhotographerNickName(String photographerNickName) {
            this.photographerNickName = photographerNickName;
        }

        public void setVoteCount(String voteCount) {
            this.voteCount = voteCount;
        }
    }
}
