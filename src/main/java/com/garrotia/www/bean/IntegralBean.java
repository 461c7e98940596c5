/*
 * Holds a paged list response: an int status code, a message, a lastPage flag and DataBean rows.
 * Each row records one change with an int amount, a time, a title, detils, a relationId, isDouble
 * and myLevel. Getters return exactly what the setters stored, with no sums or checks.
 */
package com.garrotia.www.bean;

import java.util.List;

public class IntegralBean {

    private int code;
    private String message;
    private boolean lastPage;
    private List<DataBean> data;

    public int getCode() {
        return code;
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

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int with no sign rule, so a negative value is stored as given, and an unset value
         * reads as 0.
         */
        private int changeAmount;
        /**
         * changeTime is a String, and no date parsing happens here.
         */
        private String changeTime;
        private String detils;
        /**
         * An int rather than a boolean, so any value can be stored, not only 0 or 1; its meaning
         * is not fixed here.
         */
        private int isDouble;
        /**
         * Defaults to 0 when the setter was never called.
         */
        private int myLevel;
        private String relationId;
        private String title;

        public int getChangeAmount() {
            return changeAmount;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public String getDetils() {
            return detils;
        }

        public int getIsDouble() {
            return isDouble;
        }

        public int getMyLevel() {
            return myLevel;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getTitle() {
            return title;
        }

        public void setChangeAmount(int changeAmount) {
            this.changeAmount = changeAmount;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public void setDetils(String detils) {
            this.detils = detils;
        }

        public void setIsDouble(int isDouble) {
            this.isDouble = isDouble;
        }

        public void setMyLevel(int myLevel) {
            this.myLevel = myLevel;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
