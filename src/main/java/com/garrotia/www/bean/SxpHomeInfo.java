/*
 * Bundles one home screen's data: a text field plus a list of ActivitysBean and a list of
 * RestOldBean.DataBean, each reached through getters and setters that store and return references
 * without copying or checking. The nested PastActivitysBean describes a past order with int-typed
 * user, level and star fields, and its own nested OrderImgsBean gives each image its size,
 * position and first flag. Unlike SuixinPaiInfo, the outer class is not Serializable.
 */
package com.garrotia.www.bean;

import java.util.List;

public class SxpHomeInfo {

    private String firstImageServiceContent;
    /**
     * The field is named activitys, but its only accessors are getMjActivitys and setMjActivitys,
     * so a search for getActivitys finds nothing.
     */
    private List<ActivitysBean> activitys;
    /**
     * Past entries are typed as RestOldBean.DataBean, not as the PastActivitysBean declared below.
     */
    private List<RestOldBean.DataBean> pastActivitys;



    public String getFirstImageServiceContent() {
        return firstImageServiceContent;
    }

    /**
     * Returns the activitys field by reference; null means no list has been set.
     */
    public List<ActivitysBean> getMjActivitys() {
        return activitys;
    }

    public List<RestOldBean.DataBean> getPastActivitys() {
        return pastActivitys;
    }

    public void setFirstImageServiceContent(String firstImageServiceContent) {
        this.firstImageServiceContent = firstImageServiceContent;
    }

    /**
     * Writes the activitys field despite the parameter name, replacing any earlier list.
     */
    public void setMjActivitys(List<ActivitysBean> mjActivitys) {
        this.activitys = mjActivitys;
    }

    public void setPastActivitys(List<RestOldBean.DataBean> pastActivitys) {
        this.pastActivitys = pastActivitys;
    }

    /**
     * Static nested, so it can be built without an outer SxpHomeInfo instance.
     */
    public static class PastActivitysBean {

        private String cityName;
        private String content;
        private String firstImg;
        private String orderId;
        private String placeName;
        private String replyContent;
        private String serviceUserHeadUrl;
        /**
         * Here the user id, level and star are ints, unlike the string versions in SuixinPaiInfo,
         * so an unset value reads as 0 and cannot be told apart from a real zero.
         */
        private int serviceUserId;
        private int serviceUserLevel;
        private String serviceUserLevelName;
        private String serviceUserName;
        private String shotDate;
        private int star;
        private String tabName;
        private String userHeadUrl;
        private String userName;
        private List<String> orderImg;
        /**
         * Each entry is an OrderImgsBean, declared below, carrying one image's size, position and
         * first flag.
         */
        private List<OrderImgsBean> orderImgs;
        /**
         * reviewsImg is a wildcard list, so its elements come out as Object and must be cast by
         * the reader.
         */
        private List<?> reviewsImg;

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

        public String getPlaceName() {
            return placeName;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getServiceUserHeadUrl() {
            return serviceUserHeadUrl;
        }

        public int getServiceUserId() {
            return serviceUserId;
        }

        public int getServiceUserLevel() {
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

        public int getStar() {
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

        public List<String> getOrderImg() {
            return orderImg;
        }

        public List<OrderImgsBean> getOrderImgs() {
            return orderImgs;
        }

        public List<?> getReviewsImg() {
            return reviewsImg;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFirstImg(String firstImg) {
            this.firstImg = firstImg;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setServiceUserHeadUrl(String serviceUserHeadUrl) {
            this.serviceUserHeadUrl = serviceUserHeadUrl;
        }

        public void setServiceUserId(int serviceUserId) {
            this.serviceUserId = serviceUserId;
        }

        public void setServiceUserLevel(int serviceUserLevel) {
            this.serviceUserLevel = serviceUserLevel;
        }

        public void setServiceUserLevelName(String serviceUserLevelName) {
            this.serviceUserLevelName = serviceUserLevelName;
        }

        public void setServiceUserName(String serviceUserName) {
            this.serviceUserName = serviceUserName;
        }

        public void setShotDate(String shotDate) {
            this.shotDate = shotDate;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setOrderImg(List<String> orderImg) {
            this.orderImg = orderImg;
        }

        public void setOrderImgs(List<OrderImgsBean> orderImgs) {
            this.orderImgs = orderImgs;
        }

        public void setReviewsImg(List<?> reviewsImg) {
            this.reviewsImg = reviewsImg;
        }

        /**
         * One image of an order, with double dimensions and int id, isFirst and position values;
         * setters accept any value.
         */
        public static class OrderImgsBean {

            /**
             * Both dimensions default to 0.0 when unset, so any division by height or width done
             * by a caller must guard against zero.
             */
            private double height;
            private int id;
            private String imgUrl;
            /**
             * isFirst is a plain int, not a boolean; the class accepts any value and gives none of
             * them a meaning.
             */
            private int isFirst;
            private String orderId;
            /**
             * position is not checked against anything, so callers sorting by it cannot rely on it
             * being unique or matching the entry's index in orderImgs.
             */
            private int position;
            private double width;

            public double getHeight() {
                return height;
            }

            public int getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getPosition() {
                return position;
            }

            public double getWidth() {
                return width;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setWidth(double width) {
                this.width = width;
            }
        }
    }
}
