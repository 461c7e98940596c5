/*
 * Models the reply for a vote's detail, with both the flat outer fields and the wrapped DataBean
 * listing their vote records through the same six String fields, since DataBean.VoteRecordsBean
 * inherits them unchanged. The flat fields have getters and setters, while code, message, data,
 * DataBean and CommentsBean have getters only, so their values can only come from writes to the
 * fields themselves. Unset fields read as 0 or null.
 */
package com.garrotia.www.bean;

import java.util.List;

public class VoteDetailInfo {

    /**
     * The vote detail response (getVoteDetailInfo) wraps its body in data; the fields below are
     * the body as other requests return it unwrapped.
     */
    private int code;
    /**
     * message and code expose no setters, so they stay at 0 and null unless the fields are written
     * directly.
     */
    private String message;
    private DataBean data;
    private String city;
    private String shotDate;
    private String tabName;
    private String userHeadUrl;
    private String userId;
    private String userNickName;
    /**
     * Vote records for the flat layout; null until setVoteRecords runs.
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
     * One photographer's entry in a vote. Every field, the count and both flags included, is a
     * String, so callers must parse voteCount before arithmetic and compare the flags as text.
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

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the wrapped body or null; code reading the wrapped layout must check it before
     * descending into its fields.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * The wrapped body: unlike the fields above, userId is a number and the tab name is "tab",
     * and it carries the comments left on the vote.
     */
    public static class DataBean {

        private String city;
        private List<CommentsBean> comments;
        private String shotDate;
        private String tab;
        private String userHeadUrl;
        /**
         * Kept as an int, whereas the outer userId is a String, so moving a user id between the
         * two layouts requires an explicit conversion.
         */
        private int userId;
        private String userNickName;
        private List<VoteRecordsBean> voteRecords;

        public String getCity() {
            return city;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getTab() {
            return tab;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public List<VoteRecordsBean> getVoteRecords() {
            return voteRecords;
        }

        /**
         * Declares nothing of its own: it gives DataBean a nested record type while reusing all
         * six fields and accessors of the outer VoteRecordsBean, so any of its instances can be
         * passed where the outer type is expected.
         */
        public static class VoteRecordsBean extends VoteDetailInfo.VoteRecordsBean {
        }

        /**
         * One comment left on the vote: who wrote it and what.
         */
        public static class CommentsBean {

            /**
             * Getters only; both fields stay null unless written directly.
             */
            private String userNickName;
            private String content;

            public String getUserNickName() {
                return userNickName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
