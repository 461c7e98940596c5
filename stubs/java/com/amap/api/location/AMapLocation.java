// Stand-in for the AMap location SDK (com.amap.api.location): a located place with its
// address; province and city code come from the AMap services stand-in's district list.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PlaceTable;

public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;

    private String mCity, mDistrict, mAdCode, mProvince, mCityCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** From "lat,lng,city,district,adcode". */
    static AMapLocation fromSetting(String setting) {
        String[] parts = setting.split(",");
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        location.mCity = parts.length > 2 ? parts[2].trim() : "";
        location.mDistrict = parts.length > 3 ? parts[3].trim() : "";
        location.mAdCode = parts.length > 4 ? parts[4].trim() : "";
        location.mProvince = PlaceTable.provinceOf(location.mAdCode);
        location.mCityCode = PlaceTable.cityCodeOf(location.mAdCode);
        return location;
    }

    /**
     * Always reports success here, unlike the SDK, where a failed fix gives a nonzero error code.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public String getCountry() {
        return "中国";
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

    public String getDistrict() {
        return mDistrict;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAddress() {
        return mProvince + (mCity.equals(mProvince) ? "" : mCity) + mDistrict;
    }
}
