// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): a geocoded address (never
// made: the code asks no geocoding).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private String mFormatAddress, mCity, mAdcode;
    private LatLonPoint mPoint;

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getAdcode() {
        return mAdcode;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }
}
