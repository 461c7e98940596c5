/*
 * Holds a paged list response: an int status code, a message, a lastPage flag and DataBean rows.
 * Each row pairs a servableInfoId with a tabName and a workNum count.
 */
package com.garrotia.www.bean;

import java.util.List;

public class GuanliListInfo {

    private int code;
    private boolean lastPage;
    private String message;
    /**
     * Null until setData runs, so callers iterating getData() must handle null as well as an empty
     * list.
     */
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
         * A long, unlike the int serviceUserId in HotServerInfo, so values past 2147483647 fit
         * without overflow.
         */
        private long servableInfoId;
        private String tabName;
        private int workNum;

        public long getServableInfoId() {
            return servableInfoId;
        }

        public String getTabName() {
            return tabName;
        }

        public int getWorkNum() {
            return workNum;
        }

        public void setServableInfoId(long servableInfoId) {
            this.servableInfoId = servableInfoId;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setWorkNum(int workNum) {
            this.workNum = workNum;
        }
    }
}
