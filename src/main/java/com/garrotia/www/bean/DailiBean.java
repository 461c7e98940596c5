/*
 * Holds one paged list response: a String status code, a message, a lastPage flag and a list of
 * DataBean rows. Each row carries an agent user's id, name and head URL, a target-agent count, a
 * priceCount and two lists of target agent head URLs and user ids. Nothing here computes or
 * validates, and getters return exactly what the setters stored.
 */
package com.garrotia.www.bean;

import java.util.List;

public class DailiBean {

    /**
     * The status code is a String here, unlike the int code in GuanliListInfo or HotServerInfo, so
     * compare it with equals rather than ==.
     */
    private String code;
    /**
     * Defaults to false when unset, so a missing flag reads as not the last page.
     */
    private boolean lastPage;
    private String message;
    /**
     * Null until setData is called. The getter returns this same list reference, so changes made
     * through it change this bean's list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count and priceCount fields are Strings, so arithmetic needs parsing first:
         * Integer.parseInt("3") gives 3, while non-numeric text or null throws
         * NumberFormatException.
         */
        private String agentTargetAgentCount;
        private String agentUserHeadUrl;
        private String agentUserId;
        private String agentUserName;
        private String priceCount;
        /**
         * The two lists are separate. Nothing here keeps their sizes equal or their positions
         * matched, and agentTargetAgentCount is not derived from either list.
         */
        private List<String> agentTargetAgentHeadUrls;
        private List<String> agentTargetAgentUserIds;

        public String getAgentTargetAgentCount() {
            return agentTargetAgentCount;
        }

        public String getAgentUserHeadUrl() {
            return agentUserHeadUrl;
        }

        public String getAgentUserId() {
            return agentUserId;
        }

        public String getAgentUserName() {
            return agentUserName;
        }

        public String getPriceCount() {
            return priceCount;
        }

        public List<String> getAgentTargetAgentHeadUrls() {
            return agentTargetAgentHeadUrls;
        }

        public List<String> getAgentTargetAgentUserIds() {
            return agentTargetAgentUserIds;
        }

        public void setAgentTargetAgentCount(String agentTargetAgentCount) {
            this.agentTargetAgentCount = agentTargetAgentCount;
        }

        public void setAgentUserHeadUrl(String agentUserHeadUrl) {
            this.agentUserHeadUrl = agentUserHeadUrl;
        }

        public void setAgentUserId(String agentUserId) {
            this.agentUserId = agentUserId;
        }

        public void setAgentUserName(String agentUserName) {
            this.agentUserName = agentUserName;
        }

        public void setPriceCount(String priceCount) {
            this.priceCount = priceCount;
        }

        public void setAgentTargetAgentHeadUrls(List<String> agentTargetAgentHeadUrls) {
            this.agentTargetAgentHeadUrls = agentTargetAgentHeadUrls;
        }

        public void setAgentTargetAgentUserIds(List<String> agentTargetAgentUserIds) {
            this.agentTargetAgentUserIds = agentTargetAgentUserIds;
        }
    }
}
