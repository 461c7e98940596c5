// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): a geocoding result (never
// made: the code asks no geocoding).
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {

    private final List<GeocodeAddress> mAddresses = new ArrayList<>();

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mAddresses;
    }
}
