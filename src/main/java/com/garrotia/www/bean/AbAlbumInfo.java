/*
 * A read-only holder for a reply with a String code, a message, a list of DataBean and a lastPage
 * flag. Each DataBean pairs an orderId with its list of OrderImgBean.
 */
package com.garrotia.www.bean;

import java.util.List;

public class AbAlbumInfo {

    private String code;
    private String message;
    private List<DataBean> data;
    private boolean lastPage;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public static class DataBean {

        private String orderId;
        private List<OrderImgBean> orderImgs;

        public String getOrderId() {
            return orderId;
        }

        public List<OrderImgBean> getOrderImgs() {
            return orderImgs;
        }
    }
}
