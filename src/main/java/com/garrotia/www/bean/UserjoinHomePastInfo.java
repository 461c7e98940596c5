/*
 * Holds a paged list reply: a status code, a message, a lastPage flag and a list of PastBean
 * entries, each describing one place with an image, a name, a type code, a person count and a list
 * of head image entries. The class only stores and returns values, and unset fields stay at 0,
 * false or null.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

public class UserjoinHomePastInfo {

    private int code;
    private boolean lastPage;
    private String message;
    /**
     * Null until setData runs, so callers must handle a missing list separately from an empty one.
     */
    private List<PastBean> data;

    public int getCode() {
        return code;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public String getMessage() {
        return message;
    }

    public List<PastBean> getData() {
        return data;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<PastBean> data) {
        this.data = data;
    }

    /**
     * Serializable so one entry can be passed on alone, but serialization only succeeds if the
     * headUrls list and each of its elements are serializable too, which List<?> does not
     * guarantee.
     */
    public static class PastBean implements Serializable {

        /**
         * A count held as an int; nothing ties it to the size of headUrls, so the two can differ.
         */
        private int persionNum;
        private int placeId;
        private String placeImg;
        private String placeName;
        private int type;
        private List<?> headUrls;

        public List<?> getHeadUrls() {
            return headUrls;
        }

        public int getPersionNum() {
            return persionNum;
        }

        public int getPlaceId() {
            return placeId;
        }

        public String getPlaceImg() {
            return placeImg;
        }

        public String getPlaceName() {
            return placeName;
        }

        public int getType() {
            return type;
        }

        public void setHeadUrls(List<?> headUrls) {
            this.headUrls = headUrls;
        }

        public void setPersionNum(int persionNum) {
            this.persionNum = persionNum;
        }

        public void setPlaceId(int placeId) {
            this.placeId = placeId;
        }

        public void setPlaceImg(String placeImg) {
            this.placeImg = placeImg;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
