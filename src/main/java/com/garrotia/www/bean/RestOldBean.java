package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

public class RestOldBean {

    public static class DataBean implements Serializable {

        private String cityName;
        private String content;
        private String firstImg;
        private String orderId;
        private List<OrderImgBean> orderImgs;
        private String placeName;
        private String replyContent;
        private List<String> reviewsImg;
        private String serviceUserHeadUrl;
        private String serviceUserId;
        private String serviceUserLevel;
        private String serviceUserLevelName;
        private String serviceUserName;
        private String shotDate;
        private String star;
        private String tabName;
        private String userHeadUrl;
        private String userName;
        private String videoUrl;

        public String getCityName() {
            return cityName;
        }

        public String getContent() {
            return content;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public String getOrderId() {
            return orderId;
        }

        public List<OrderImgBean> getOrderImgs() {
            return orderImgs;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public List<String> getReviewsImg() {
            return reviewsImg;
        }

        public String getServiceUserHeadUrl() {
            return serviceUserHeadUrl;
        }

        public String getServiceUserId() {
            return serviceUserId;
        }

        public String getServiceUserLevel() {
            return serviceUserLevel;
        }

        public String getServiceUserLevelName() {
            return serviceUserLevelName;
        }

        public String getServiceUserName() {
            return serviceUserName;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getStar() {
            return star;
        }

        public String getTabName() {
            return tabName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
