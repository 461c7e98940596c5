/*
 * Holds one response made of an int code, a message, a lastPage flag and a single DataBean
 * payload. The payload describes one place by city, place name, id and coordinates, and carries a
 * list of PastListBean entries. Each entry is one past order with its people, rating, level, text
 * and image fields. All three classes only hold values: each setter stores its argument as given
 * and each getter returns it unchanged. Nothing is validated or derived, and calls may come in any
 * order.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper itself does not implement Serializable, although both nested classes do, so only the
 * data part can be written with Java serialization on its own.
 */
public class NewOldActListInfo {

    /**
     * Stays 0 until setCode runs, so an unset code cannot be told apart from a code of 0.
     */
    private int code;
    private String message;
    /**
     * Defaults to false, so an unset flag reads as not being the last page.
     */
    private boolean lastPage;
    /**
     * Null until setData is called, and getData then returns null, so callers must check it before
     * reading any place field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance holds no reference to an enclosing wrapper and can be
     * serialized without it.
     */
    public static class DataBean implements Serializable {

        private String cityName;
        private String placeName;
        /**
         * Defaults to 0 when never set, with no check that the id is positive.
         */
        private int placeId;
        /**
         * Longitude and latitude default to 0.0, which is a real coordinate pair, so an unset
         * location looks like the point 0, 0.
         */
        private double longitude;
        private double latitude;
        /**
         * Null until set; the setter keeps the caller's list object rather than a copy, so later
         * changes to that list show through getPastList.
         */
        private List<PastListBean> pastList;

        public String getCityName() {
            return cityName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public int getPlaceId() {
            return placeId;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public List<PastListBean> getPastList() {
            return pastList;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setPlaceId(int placeId) {
            this.placeId = placeId;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setPastList(List<PastListBean> pastList) {
            this.pastList = pastList;
        }

        /**
         * Also static and Serializable, so entries can be written along with a serialized
         * DataBean, provided the list object holding them is itself serializable.
         */
        public static class PastListBean implements Serializable {

            /**
             * Every String and List field starts null, and every int field starts at 0, until its
             * setter runs.
             */
            private String orderId;
            private String shotTime;
            private String userName;
            private String userHeadUrl;
            private int serviceUserId;
            private String serviceUserName;
            private String serviceUserHeadUrl;
            private String firstImg;
            /**
             * A plain int with no range check, so any value passed to setStar is kept, including
             * negatives or values above any rating scale.
             */
            private int star;
            private String serviceLevelName;
            private String content;
            /**
             * Kept as an int next to serviceLevelName, but nothing here ties the name to the
             * number.
             */
            private int serviceLevelIntegral;
            private String tabName;
            /**
             * imgs and reviewsImgs are two separate lists, each null until set and stored by
             * reference.
             */
            private List<String> imgs;
            private List<String> reviewsImgs;

            public String getOrderId() {
                return orderId;
            }

            public String getShotTime() {
                return shotTime;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserHeadUrl() {
                return userHeadUrl;
            }

            public int getServiceUserId() {
                return serviceUserId;
            }

            public String getServiceUserName() {
                return serviceUserName;
            }

            public String getServiceUserHeadUrl() {
                return serviceUserHeadUrl;
            }

            public String getFirstImg() {
                return firstImg;
            }

            public int getStar() {
                return star;
            }

            public String getServiceLevelName() {
                return serviceLevelName;
            }

            public String getContent() {
                return content;
            }

            public int getServiceLevelIntegral() {
                return serviceLevelIntegral;
            }

            public String getTabName() {
                return tabName;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public List<String> getReviewsImgs() {
                return reviewsImgs;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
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

            public void setServiceUserId(int serviceUserId) {
                this.serviceUserId = serviceUserId;
            }

            public void setServiceUserName(String serviceUserName) {
                this.serviceUserName = serviceUserName;
            }

            public void setServiceUserHeadUrl(String serviceUserHeadUrl) {
                this.serviceUserHeadUrl = serviceUserHeadUrl;
            }

            public void setFirstImg(String firstImg) {
                this.firstImg = firstImg;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public void setServiceLevelName(String serviceLevelName) {
                this.serviceLevelName = serviceLevelName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setServiceLevelIntegral(int serviceLevelIntegral) {
                this.serviceLevelIntegral = serviceLevelIntegral;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public void setReviewsImgs(List<String> reviewsImgs) {
                this.reviewsImgs = reviewsImgs;
            }
        }
    }
}
