/*
 * Holds a response made of an int code, a message, a lastPage flag and a list of DataBean entries,
 * each pairing a tab name with three int counts. Values are stored and returned as given, with no
 * checks.
 */
package com.garrotia.www.bean;

import java.util.List;

public class NewTabInfo {

    private int code;
    private String message;
    private boolean lastPage;
    /**
     * Null until setData runs, and a null list and an empty list are different cases for callers.
     */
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

    public List<DataBean> getData() {
        return data;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Field and accessor names keep the underscore spelling, e.g. getShot_num, so callers must use
     * those exact names.
     */
    public static class DataBean {

        private String tabName;
        /**
         * All three counts default to 0 when never set, and none is checked for sign or range.
         */
        private int shot_num;
        private int refinement_num;
        private int shot_duration;

        public String getTabName() {
            return tabName;
        }

        public int getShot_num() {
            return shot_num;
        }

        public int getRefinement_num() {
            return refinement_num;
        }

        public int getShot_duration() {
            return shot_duration;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setShot_num(int shot_num) {
            this.shot_num = shot_num;
        }

        public void setRefinement_num(int refinement_num) {
            this.refinement_num = refinement_num;
        }

        public void setShot_duration(int shot_duration) {
            this.shot_duration = shot_duration;
        }
    }
}
