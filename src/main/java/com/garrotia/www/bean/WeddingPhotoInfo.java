/*
 * Holds the data for a photo service page: an intro text, a list of ActivitysBeanX offers and a
 * list of past works typed as SuixinPaiInfo. Each ActivitysBeanX carries its pricing and
 * description as Strings and can nest a further list of ActivitysBean. The outer class and
 * ActivitysBeanX are Serializable, so the whole object can be written out or passed along only if
 * the SuixinPaiInfo and ActivitysBean elements it holds are serializable as well.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

public class WeddingPhotoInfo implements Serializable{

    private String firstImageServiceContent;
    private List<ActivitysBeanX> activitys;
    private List<SuixinPaiInfo> weddingPhotoPastWork;

    public List<ActivitysBeanX> getActivitys() {
        return activitys;
    }

    public String getFirstImageServiceContent() {
        return firstImageServiceContent;
    }

    public List<SuixinPaiInfo> getWeddingPhotoPastWork() {
        return weddingPhotoPastWork;
    }

    public void setActivitys(List<ActivitysBeanX> activitys) {
        this.activitys = activitys;
    }

    public void setFirstImageServiceContent(String firstImageServiceContent) {
        this.firstImageServiceContent = firstImageServiceContent;
    }

    public void setWeddingPhotoPastWork(List<SuixinPaiInfo> weddingPhotoPastWork) {
        this.weddingPhotoPastWork = weddingPhotoPastWork;
    }

    /**
     * One offer. Prices, counts and hours are all Strings, so any sum, total or comparison needs
     * parsing first; nothing here checks that totalPrice agrees with price or perSheetPrice.
     */
    public static class ActivitysBeanX implements Serializable{

        private String content;
        private String defaultTruingCount;
        private String detailServiceContent;
        private String orderType;
        private String perSheetPrice;
        private String price;
        private String shotDurationHour;
        private String title;
        private String totalPrice;
        /**
         * Shares its name with the outer activitys list but holds a different element type; it is
         * null until setActivitys runs.
         */
        private List<ActivitysBean> activitys;


        public List<ActivitysBean> getActivitys() {
            return activitys;
        }

        public String getContent() {
            return content;
        }

        public String getDefaultTruingCount() {
            return defaultTruingCount;
        }

        public String getDetailServiceContent() {
            return detailServiceContent;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPerSheetPrice() {
            return perSheetPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getShotDurationHour() {
            return shotDurationHour;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setActivitys(List<ActivitysBean> activitys) {
            this.activitys = activitys;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDefaultTruingCount(String defaultTruingCount) {
            this.defaultTruingCount = defaultTruingCount;
        }

        public void setDetailServiceContent(String detailServiceContent) {
            this.detailServiceContent = detailServiceContent;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPerSheetPrice(String perSheetPrice) {
            this.perSheetPrice = perSheetPrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShotDurationHour(String shotDurationHour) {
            this.shotDurationHour = shotDurationHour;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

    }
}
