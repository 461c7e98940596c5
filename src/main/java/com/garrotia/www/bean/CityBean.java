/*
 * Holds one city record: a name, an amapCode, a firstWord, its own id, the id of its province, and
 * order and photographer counts, all set and read through plain accessors.
 */
package com.garrotia.www.bean;

public class CityBean {

    private String amapCode;
    private String cityName;
    /**
     * firstWord is a String that may hold any length; nothing here trims or checks it.
     */
    private String firstWord;
    /**
     * The int ids default to 0, so 0 cannot be told apart from an absent key.
     */
    private int id;
    /**
     * orderCount and photographerCount are stored as given, and nothing here keeps them
     * non-negative.
     */
    private int orderCount;
    private int photographerCount;
    private int provinceId;

    public String getAmapCode() {
        return amapCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public int getId() {
        return id;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getPhotographerCount() {
        return photographerCount;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setAmapCode(String amapCode) {
        this.amapCode = amapCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPhotographerCount(int photographerCount) {
        this.photographerCount = photographerCount;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
