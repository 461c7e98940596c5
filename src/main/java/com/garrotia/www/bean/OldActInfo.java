/*
 * Holds a response made of an int code, a message, a lastPage flag and a list of DataBean entries,
 * each with a shot time, a user name, a head image URL and two image lists. Values are stored and
 * returned unchanged, with no checks and no required call order.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

public class OldActInfo {

    private int code;
    private String message;
    private boolean lastPage;
    /**
     * Null until setData runs, so callers must check before iterating.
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
     * Static and Serializable, so an entry can be serialized alone, as long as its lists are
     * serializable too.
     */
    public static class DataBean implements Serializable {

        private String shotTime;
        private String userName;
        private String userHeadUrl;
        /**
         * imgs and orderImgs are two separate lists, each null until set and stored by reference,
         * so later changes to a passed list show through the getters.
         */
        private List<String> imgs;
        private List<String> orderImgs;

        public String getShotTime() {
            return shotTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<String> getOrderImgs() {
            return orderImgs;
        }

        public void setShotTime(String shotTime) {
            this.shotTime = shotTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setOrderImgs(List<String> orderImgs) {
            this.orderImgs = orderImgs;
        }
    }
}
