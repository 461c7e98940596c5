/*
 * Holds one city's record as flat fields: ids, name, firstWord, amapCode and two counts. Each
 * field is read and written through its own getter and setter, with no logic between them.
 */
package com.garrotia.www.bean;

public class CurrentCityBean {
    /**
     * id and provinceId are plain ints, so an unset one reads as 0.
     */
    private int id;
    private int provinceId;
    private String cityName;
    private String firstWord;
    private String amapCode;
    /**
     * Both counts are ints that default to 0 when unset, and no setter rejects negative values.
     */
    private int orderCount;
    private int photographerCount;

    public int getId() {
        return id;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public String getAmapCode() {
        return amapCode;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getPhotographerCount() {
        return photographerCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public void setAmapCode(String amapCode) {
        this.amapCode = amapCode;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPhotographerCount(int photographerCount) {
        this.photographerCount = photographerCount;
    }
}
