/*
 * Holds a user summary and a list of entries: name, id and head image, then benifit,
 * totalWithDrawMoney, invitationCode and two agent counts, all as strings. It also holds a list of
 * DetailBean entries with eleven string fields each. Nothing here adds entry incomes into benifit
 * or compares agentCount with agentTargetAgentCount. Every figure is stored exactly as set, so any
 * sum or ratio needs the strings parsed first.
 */
package com.garrotia.www.bean;

import java.util.List;

public class RedPacketHomeInfo {

    private String userHeadUrl;
    private String userName;
    private String userId;
    /**
     * benifit keeps this spelling in getBenifit and setBenifit, which are the names an
     * accessor-based mapper will use.
     */
    private String benifit;
    private String totalWithDrawMoney;
    private String invitationCode;
    /**
     * Both agent counts are text, so a ratio needs parsing first: "3" and "10" give 0.3. A target
     * of "0" or a non-numeric string has to be handled before dividing.
     */
    private String agentCount;
    private String agentTargetAgentCount;
    /**
     * getDetail returns this list itself, not a copy. The list is null on a new instance until
     * setDetail runs.
     */
    private List<DetailBean> detail;

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getBenifit() {
        return benifit;
    }

    public String getTotalWithDrawMoney() {
        return totalWithDrawMoney;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getAgentCount() {
        return agentCount;
    }

    public String getAgentTargetAgentCount() {
        return agentTargetAgentCount;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBenifit(String benifit) {
        this.benifit = benifit;
    }

    public void setTotalWithDrawMoney(String totalWithDrawMoney) {
        this.totalWithDrawMoney = totalWithDrawMoney;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setAgentCount(String agentCount) {
        this.agentCount = agentCount;
    }

    public void setAgentTargetAgentCount(String agentTargetAgentCount) {
        this.agentTargetAgentCount = agentTargetAgentCount;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * Each entry holds eleven strings, and income is text. befrom and cheifUserHeadUrl keep these
     * spellings in their accessor names.
     */
    public static class DetailBean {

        private String nickName;
        private String befrom;
        private String orderId;
        private String headUrl;
        private String userId;
        private String income;
        /**
         * type and colourType are free strings; this class checks neither against any fixed set of
         * values.
         */
        private String type;
        private String time;
        private String title;
        private String colourType;
        private String cheifUserHeadUrl;

        public String getNickName() {
            return nickName;
        }

        public String getBefrom() {
            return befrom;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserId() {
            return userId;
        }

        public String getIncome() {
            return income;
        }

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getColourType() {
            return colourType;
        }

        public String getCheifUserHeadUrl() {
            return cheifUserHeadUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setBefrom(String befrom) {
            this.befrom = befrom;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setColourType(String colourType) {
            this.colourType = colourType;
        }

        public void setCheifUserHeadUrl(String cheifUserHeadUrl) {
            this.cheifUserHeadUrl = cheifUserHeadUrl;
        }
    }
}
