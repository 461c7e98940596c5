/*
 * Groups a named set of order images with a count and a checked flag, all in public fields. The
 * count is stored as passed, not taken from the list's size.
 */
package com.garrotia.www.bus;

import com.garrotia.www.bean.UserOrderDetailBean;

import java.util.List;

public class OrderImagesInfo {

    public String name;
    public int count;
    public boolean checked;
    public List<UserOrderDetailBean.DataBean.OrderImgBean> images;

    public OrderImagesInfo(String name, int count, boolean checked, List<UserOrderDetailBean.DataBean.OrderImgBean> images) {
        this.name = name;
        this.checked = checked;
        this.count = count;
        this.images = images;
    }
}
