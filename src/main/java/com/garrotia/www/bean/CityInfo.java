/*
 * Holds city overview data: two totals kept as Strings, the city payload kept as an untyped Gson
 * JsonElement, and a current city object.
 */
package com.garrotia.www.bean;

import com.google.gson.JsonElement;

public class CityInfo {

    /**
     * Totals are text, so they must be parsed before arithmetic, and null means the key was
     * absent.
     */
    private String allOrder;
    private String allPhotographer;
    /**
     * A JsonElement may be an object, an array, a primitive or JsonNull, so callers must test it
     * with isJsonArray, isJsonObject or isJsonNull before converting it; a missing key leaves the
     * field null rather than JsonNull.
     */
    private JsonElement city;
    private CurrentCityBean currentCity;

    public String getAllOrder() {
        return allOrder;
    }

    public String getAllPhotographer() {
        return allPhotographer;
    }

    public JsonElement getCity() {
        return city;
    }

    public CurrentCityBean getCurrentCity() {
        return currentCity;
    }

    public void setAllOrder(String allOrder) {
        this.allOrder = allOrder;
    }

    public void setAllPhotographer(String allPhotographer) {
        this.allPhotographer = allPhotographer;
    }

    public void setCity(JsonElement city) {
        this.city = city;
    }

    public void setCurrentCity(CurrentCityBean currentCity) {
        this.currentCity = currentCity;
    }
}
