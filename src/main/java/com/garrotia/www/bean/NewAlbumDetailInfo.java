package com.garrotia.www.bean;

import java.util.List;

/**
 * One album's detail: the AlbumBackInfo fields, with its pictures under "orderImg".
 */
public class NewAlbumDetailInfo extends AlbumBackInfo {

    private List<OrderImgBean> orderImg;

    public List<OrderImgBean> getOrderImg() {
        return orderImg;
    }
}
