// Stand-in for the AMap search SDK (com.amap.api.services.district): the districts found.
package com.amap.api.services.district;

import java.util.ArrayList;

public class DistrictResult {

    private final ArrayList<DistrictItem> mDistricts;

    DistrictResult(ArrayList<DistrictItem> districts) {
        mDistricts = districts;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return mDistricts;
    }

    /** Pages of 20 districts. */
    public int getPageCount() {
        return (mDistricts.size() + 19) / 20;
    }
}
