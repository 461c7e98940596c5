// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the district of a point
// and the places around it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String mProvince, mCity, mCityCode;
    private final List<PoiItem> mPois;

    RegeocodeAddress(String province, String city, String cityCode, List<PoiItem> pois) {
        mProvince = province;
        mCity = city;
        mCityCode = cityCode;
        mPois = pois;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }
}
