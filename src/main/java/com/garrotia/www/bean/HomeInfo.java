/*
 * Groups three lists behind plain getters and setters: pastWork of SuixinPaiInfo,
 * choosePhotographer of the nested ChoosePhotographerBean, and price of Strings. Each
 * ChoosePhotographerBean holds one order entry: city and place names, a user name and head URL, an
 * order id, a creation time, a bid count and a list of service head URLs. No method derives one
 * value from another, and every field is null until set.
 */
package com.garrotia.www.bean;

import java.util.List;

public class HomeInfo {
    private List<SuixinPaiInfo> pastWork;
    private List<ChoosePhotographerBean> choosePhotographer;
    /**
     * price holds Strings, so any numeric use needs parsing. Its accessors sit after the nested
     * class.
     */
    private List<String> price;

    public List<SuixinPaiInfo> getPastWork() {
        return pastWork;
    }

    public void setPastWork(List<SuixinPaiInfo> pastWork) {
        this.pastWork = pastWork;
    }

    public List<ChoosePhotographerBean> getChoosePhotographer() {
        return choosePhotographer;
    }

    public void setChoosePhotographer(List<ChoosePhotographerBean> choosePhotographer) {
        this.choosePhotographer = choosePhotographer;
    }

    public static class ChoosePhotographerBean {
        private String cityName;
        private String userName;
        private String orderId;
        /**
         * createTime is a String with no format enforced here, so sorting by it compares text.
         */
        private String createTime;
        private String userHeadUrl;
        private String placeName;
        /**
         * bidPhotographerCount is text and is not kept in step with serviceHeadUrls.size(). For
         * example, "3" may sit beside a list of any length.
         */
        private String bidPhotographerCount;
        private List<String> serviceHeadUrls;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getBidPhotographerCount() {
            return bidPhotographerCount;
        }

        public void setBidPhotographerCount(String bidPhotographerCount) {
            this.bidPhotographerCount = bidPhotographerCount;
        }

        public List<String> getServiceHeadUrls() {
            return serviceHeadUrls;
        }

        public void setServiceHeadUrls(List<String> serviceHeadUrls) {
            this.serviceHeadUrls = serviceHeadUrls;
        }
    }

    public List<String> getPrice() {
        return price;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }
}
