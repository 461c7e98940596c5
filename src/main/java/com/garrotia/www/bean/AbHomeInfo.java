/*
 * A read-only holder for a reply with a String code, a message and a list of DataBean entries.
 * Each entry carries a title, a first image, its OrderImgBean list, its reviews, and the names,
 * avatar addresses and level fields of two users. Every field has only a getter.
 */
package com.garrotia.www.bean;

import java.util.List;

public class AbHomeInfo {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String firstImg;
        /**
         * OrderImgBean is a top-level type that AbAlbumInfo also uses.
         */
        private List<OrderImgBean> orderImgs;
        private List<OrderReviewBean> orderReviews;
        private String serviceLevelIntegral;
        private String serviceLevelName;
        private String serviceUserHeadUrl;
        private String serviceUserName;
        private String title;
        private String userHeadUrl;
        private String userName;

        public String getFirstImg() {
            return firstImg;
        }

        public List<OrderImgBean> getOrderImgs() {
            return orderImgs;
        }

        public List<OrderReviewBean> getOrderReviews() {
            return orderReviews;
        }

        public String getServiceLevelIntegral() {
            return serviceLevelIntegral;
        }

        public String getServiceLevelName() {
            return serviceLevelName;
        }

        public String getServiceUserHeadUrl() {
            return serviceUserHeadUrl;
        }

        public String getServiceUserName() {
            return serviceUserName;
        }

        public String getTitle() {
            return title;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Only the content text of each review is kept.
         */
        public static class OrderReviewBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
