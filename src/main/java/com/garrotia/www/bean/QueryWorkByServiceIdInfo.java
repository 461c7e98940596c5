/*
 * Describes one service offer with typed fields: three int isOffer values, a float price, counts
 * and durations as ints, a tab name, a workNum and a list of WorkBean samples. Because the values
 * are typed, unset fields read as their defaults: 0 for each int and 0.0f for price.
 */
package com.garrotia.www.bean;

import java.util.List;

public class QueryWorkByServiceIdInfo {

    /**
     * The isOffer values are ints, not booleans; this class gives no meaning to particular numbers
     * and accepts any int.
     */
    private int isOfferClothing;
    private int isOfferMakeup;
    private int isOfferOriginalimg;
    /**
     * A float keeps 24 significant bits, so not every whole value above 16777216 is exact; for
     * example, 16777217 is stored as 16777216. Format the value for display rather than comparing
     * it with ==.
     */
    private float price;
    private int refinement_num;
    private int servableInfoId;
    private int shot_duration;
    private int shot_num;
    private String tabName;
    /**
     * workNum is a separate int from the work list. Nothing ties it to work.size(), so the two can
     * disagree.
     */
    private int workNum;
    private List<WorkBean> work;

    public int getIsOfferClothing() {
        return isOfferClothing;
    }

    public int getIsOfferMakeup() {
        return isOfferMakeup;
    }

    public int getIsOfferOriginalimg() {
        return isOfferOriginalimg;
    }

    public float getPrice() {
        return price;
    }

    public int getRefinement_num() {
        return refinement_num;
    }

    public int getServableInfoId() {
        return servableInfoId;
    }

    public int getShot_duration() {
        return shot_duration;
    }

    public int getShot_num() {
        return shot_num;
    }

    public String getTabName() {
        return tabName;
    }

    public int getWorkNum() {
        return workNum;
    }

    public List<WorkBean> getWork() {
        return work;
    }

    public void setIsOfferClothing(int isOfferClothing) {
        this.isOfferClothing = isOfferClothing;
    }

    public void setIsOfferMakeup(int isOfferMakeup) {
        this.isOfferMakeup = isOfferMakeup;
    }

    public void setIsOfferOriginalimg(int isOfferOriginalimg) {
        this.isOfferOriginalimg = isOfferOriginalimg;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRefinement_num(int refinement_num) {
        this.refinement_num = refinement_num;
    }

    public void setServableInfoId(int servableInfoId) {
        this.servableInfoId = servableInfoId;
    }

    public void setShot_duration(int shot_duration) {
        this.shot_duration = shot_duration;
    }

    public void setShot_num(int shot_num) {
        this.shot_num = shot_num;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setWorkNum(int workNum) {
        this.workNum = workNum;
    }

    public void setWork(List<WorkBean> work) {
        this.work = work;
    }

    /**
     * A static nested sample entry holding an image, place, id and name, where workId defaults to
     * 0 when unset. getWork returns the stored list itself, so edits made through it change this
     * object.
     */
    public static class WorkBean {

        private String img;
        private String placeName;
        private int workId;
        private String workName;

        public String getImg() {
            return img;
        }

        public String getPlaceName() {
            return placeName;
        }

        public int getWorkId() {
            return workId;
        }

        public String getWorkName() {
            return workName;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }
    }
}
