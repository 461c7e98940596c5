/*
 * Holds a paged list response: an int status code, a message, a lastPage flag and DataBean rows.
 * Each row names one service user by id, name, head URL and levelName.
 */
package com.garrotia.www.bean;

import java.util.List;

public class HotServerInfo {

    /**
     * Defaults to 0 when unset, so a missing code and a stored 0 look alike.
     */
    private int code;
    private boolean lastPage;
    private String message;
    private List<DataBean> data;

    public int getCode() {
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

    public void setCode(int code) {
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
         * levelName is a String, so ordering by it compares text, and "10" sorts before "9".
         */
        private String levelName;
        private String serviceUserHeadUrl;
        /**
         * An int, whereas GuanliListInfo uses a long for its id, so values above 2147483647 cannot
         * be stored here.
         */
        private int serviceUserId;
        private String serviceUserName;

        public String getLevelName() {
            return levelName;
        }

        public String getServiceUserHeadUrl() {
            return serviceUserHeadUrl;
        }

        public int getServiceUserId() {
            return serviceUserId;
        }

        public String getServiceUserName() {
            return serviceUserName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setServiceUserHeadUrl(String serviceUserHeadUrl) {
            this.serviceUserHeadUrl = serviceUserHeadUrl;
        }

        public void setServiceUserId(int serviceUserId) {
            this.serviceUserId = serviceUserId;
        }

        public void setServiceUserName(String serviceUserName) {
            this.serviceUserName = serviceUserName;
        }
    }
}
