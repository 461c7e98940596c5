/*
 * A read-only holder of a single city id, kept as a String.
 */
package com.garrotia.www.bean;

public class CityIdInfo {
    private String cityId;

    public String getCityId() {
        return cityId;
    }
}
