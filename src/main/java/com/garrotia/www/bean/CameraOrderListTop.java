/*
 * A read-only holder of two counts, both kept as Strings.
 */
package com.garrotia.www.bean;

public class CameraOrderListTop {
    private String orderCount;
    private String photoCount;

    public String getOrderCount() {
        return orderCount;
    }

    public String getPhotoCount() {
        return photoCount;
    }
}
