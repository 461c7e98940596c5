/*
 * Wraps a single result: a code and message, a lastPage flag and one DataBean describing a work
 * with place, price, service-user and image details. Every field is text except lastPage and the
 * image list, so numbers such as coordinates, counts and prices must be parsed by whoever reads
 * them. The nested PhotographerWorkImgsBean gives each image its size, first flag and the id of
 * the work it belongs to, also as strings.
 */
package com.garrotia.www.bean;

import java.util.List;

public class TaotuBean {
    /**
     * code is a String here while UserCreateActInfo keeps its code as an int, so comparisons must
     * match the type each class uses.
     */
    private String code;
    private DataBean data;
    /**
     * lastPage is a primitive boolean, so an instance where it was never set reports false.
     */
    private boolean lastPage;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested holder; getData returns null until setData is called, so reading any of these
     * fields needs a null check on data first.
     */
    public static class DataBean{

        private String cityName;
        /**
         * The three isOffer fields are strings, not booleans; the class defines no values for yes
         * or no, so any check has to compare against the exact text supplied.
         */
        private String isOfferClothing;
        private String isOfferMakeup;
        private String isOfferOriginalimg;
        private String level;
        /**
         * Latitude and longitude are strings; Double.parseDouble throws NullPointerException on
         * null and NumberFormatException on non-numeric text, so both cases need handling before
         * use.
         */
        private String placeLatitude;
        private String placeLongitude;
        private String placeName;
        /**
         * price is text, so arithmetic needs parsing first; parsing with BigDecimal keeps a value
         * such as 199.90 exact where a double would not.
         */
        private String price;
        private String provinceName;
        /**
         * refinement_num, shot_duration and shot_num keep underscore names, and their accessors
         * carry them over as getRefinement_num, getShot_duration and getShot_num.
         */
        private String refinement_num;
        private String serviceUserHeadUrl;
        private String serviceUserName;
        private String shot_duration;
        private String shot_num;
        private String tabName;
        private String workIntroduce;
        private String workName;
        /**
         * Stored and returned by reference with no copy; null when never set.
         */
        private List<PhotographerWorkImgsBean> photographerWorkImgs;

        public String getCityName() {
            return cityName;
        }

        public String getIsOfferClothing() {
            return isOfferClothing;
        }

        public String getIsOfferMakeup() {
            return isOfferMakeup;
        }

        public String getIsOfferOriginalimg() {
            return isOfferOriginalimg;
        }

        public String getLevel() {
            return level;
        }

        public String getPlaceLatitude() {
            return placeLatitude;
        }

        public String getPlaceLongitude() {
            return placeLongitude;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getPrice() {
            return price;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getRefinement_num() {
            return refinement_num;
        }

        public String getServiceUserHeadUrl() {
            return serviceUserHeadUrl;
        }

        public String getServiceUserName() {
            return serviceUserName;
        }

        public String getShot_duration() {
            return shot_duration;
        }

        public String getShot_num() {
            return shot_num;
        }

        public String getTabName() {
            return tabName;
        }

        public String getWorkIntroduce() {
            return workIntroduce;
        }

        public String getWorkName() {
            return workName;
        }

        public List<PhotographerWorkImgsBean> getPhotographerWorkImgs() {
            return photographerWorkImgs;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setIsOfferClothing(String isOfferClothing) {
            this.isOfferClothing = isOfferClothing;
        }

        public void setIsOfferMakeup(String isOfferMakeup) {
            this.isOfferMakeup = isOfferMakeup;
        }

        public void setIsOfferOriginalimg(String isOfferOriginalimg) {
            this.isOfferOriginalimg = isOfferOriginalimg;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPlaceLatitude(String placeLatitude) {
            this.placeLatitude = placeLatitude;
        }

        public void setPlaceLongitude(String placeLongitude) {
            this.placeLongitude = placeLongitude;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setRefinement_num(String refinement_num) {
            this.refinement_num = refinement_num;
        }

        public void setServiceUserHeadUrl(String serviceUserHeadUrl) {
            this.serviceUserHeadUrl = serviceUserHeadUrl;
        }

        public void setServiceUserName(String serviceUserName) {
            this.serviceUserName = serviceUserName;
        }

        public void setShot_duration(String shot_duration) {
            this.shot_duration = shot_duration;
        }

        public void setShot_num(String shot_num) {
            this.shot_num = shot_num;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setWorkIntroduce(String workIntroduce) {
            this.workIntroduce = workIntroduce;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public void setPhotographerWorkImgs(List<PhotographerWorkImgsBean> photographerWorkImgs) {
            this.photographerWorkImgs = photographerWorkImgs;
        }

        /**
         * One image of the work; every field, dimensions included, is a String.
         */
        public static class PhotographerWorkImgsBean {

            /**
             * height and width must be parsed before use in arithmetic, and an absent value stays
             * null rather than 0.
             */
            private String height;
            private String id;
            private String imgUrl;
            private String isFirst;
            /**
             * photographerWorkId links the image to a work by value only; nothing here checks that
             * it matches the enclosing DataBean.
             */
            private String photographerWorkId;
            private String width;

            public String getHeight() {
                return height;
            }

            public String getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIsFirst() {
                return isFirst;
            }

            public String getPhotographerWorkId() {
                return photographerWorkId;
            }

            public String getWidth() {
                return width;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIsFirst(String isFirst) {
                this.isFirst = isFirst;
            }

            public void setPhotographerWorkId(String photographerWorkId) {
                this.photographerWorkId = photographerWorkId;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }
    }
}
