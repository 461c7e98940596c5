// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): how the my-location dot looks.
package com.amap.api.maps.model;

/**
 * Keeps settings without getters; AMap's class has getters to read them back.
 */
public class MyLocationStyle {

    private BitmapDescriptor mIcon;
    private int mType, mStrokeColor, mRadiusFillColor;
    private float mStrokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }
}
