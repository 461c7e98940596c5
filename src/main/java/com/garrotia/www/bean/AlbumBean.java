/*
 * Wraps a paged list response: an int status code, a message, a lastPage flag and a list of
 * DataBean entries, each a summary of one album. Only the nested DataBean implements Serializable,
 * so single entries can be written with Java serialization while the wrapper itself cannot. Fields
 * of a new instance start null, false or 0 until set.
 */
package com.garrotia.www.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumBean {


    private int code;
    private List<DataBean> data;
    /**
     * Exposed only through isLastPage; nothing in this class ties it to the size of data, so an
     * empty data list and lastPage false can coexist.
     */
    private boolean lastPage;
    private String message;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Serializing an entry also writes its img list, so the list placed there must be
     * serializable; firstImg is held separately rather than read from img.
     */
    public static class DataBean implements Serializable {
        private String cityName;
        private String firstImg;
        private List<String> img;
        private String orderId;
        private String placeAddress;
        private String placeName;
        private String provinceName;
        /**
         * Held as an int, unlike the string user ids in the other holders, so a new entry reports
         * 0 until setServiceUserId is called, and an id beyond the int range cannot be stored.
         */
        private int serviceUserId;
        private String serviceUserName;
        private String shotDate;
        private String tabName;
        private String userName;

        public String getCityName() {
            return cityName;
        }

        public String getFirstImg() {
            return firstImg;
        }

        public List<String> getImg() {
            return img;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPlaceAddress() {
            return placeAddress;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getServiceUserId() {
            return serviceUserId;
        }

        public String getServiceUserName() {
            return serviceUserName;
        }

        public String getShotDate() {
            return shotDate;
        }

        public String getTabName() {
            return tabName;
        }

        public String getUserName() {
            return userName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setFirstImg(String firstImg) {
            this.firstImg = firstImg;
        }

        /**
         * Keeps the passed list itself, not a copy.
         */
        public void setImg(List<String> img) {
            this.img = img;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPlaceAddress(String placeAddress) {
            this.placeAddress = placeAddress;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setServiceUserId(int serviceUserId) {
            this.serviceUserId = serviceUserId;
        }

        public void setServiceUserName(String serviceUserName) {
            this.serviceUserName = serviceUserName;
        }

        public void setShotDate(String shotDate) {
            this.shotDate = shotDate;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
