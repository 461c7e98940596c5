package com.garrotia.www.bean;

/**
 * An album of the user's own orders: the AlbumBackInfo fields plus the order type.
 */
public class NewAlbumInfo extends AlbumBackInfo {

    private String orderType;

    public String getOrderType() {
        return orderType;
    }
}
