// Stand-in for the AMap search SDK (com.amap.api.services.district): a province, city or district.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {

    private final String mName, mLevel, mCitycode;
    private final LatLonPoint mCenter;

    /**
     * This constructor is package-private here, and the class has no setters; AMap's DistrictItem
     * offers public ones.
     */
    DistrictItem(String name, String level, String citycode, LatLonPoint center) {
        mName = name;
        mLevel = level;
        mCitycode = citycode;
        mCenter = center;
    }

    public String getName() {
        return mName;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getCitycode() {
        return mCitycode;
    }

    public LatLonPoint getCenter() {
        return mCenter;
    }
}
