/*
 * Models a ranking payload: a status code, a message and a list of entries. Beside these sit
 * profile and score fields (head image, integral, level, user id and name) and a set of
 * my-prefixed integral, level and ranking values. Each entry is a DataBean, which extends this
 * class and so inherits the same profile, score and wrapper fields, including its own data list.
 */
package com.garrotia.www.bean;

import java.util.List;

public class PaihangBean {

    /**
     * The ranking response wraps its entries: code, message and the page of entries in data.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    /**
     * Code, message and data declare only getters, but each field from here on has a public setter
     * as well.
     */
    private String headUrl;
    private int integral;
    private String level;
    private int myIntegral;
    private String myLevel;
    private int myRanking;
    private int serviceUserId;
    private String serviceUserName;

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIntegral() {
        return integral;
    }

    public String getLevel() {
        return level;
    }

    public int getMyIntegral() {
        return myIntegral;
    }

    public String getMyLevel() {
        return myLevel;
    }

    public int getMyRanking() {
        return myRanking;
    }

    public int getServiceUserId() {
        return serviceUserId;
    }

    public String getServiceUserName() {
        return serviceUserName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMyIntegral(int myIntegral) {
        this.myIntegral = myIntegral;
    }

    public void setMyLevel(String myLevel) {
        this.myLevel = myLevel;
    }

    public void setMyRanking(int myRanking) {
        this.myRanking = myRanking;
    }

    public void setServiceUserId(int serviceUserId) {
        this.serviceUserId = serviceUserId;
    }

    public void setServiceUserName(String serviceUserName) {
        this.serviceUserName = serviceUserName;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy. On a new instance it is null, and this class
     * declares no setter for it.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry of the ranking response, with the fields above.
     */
    public static class DataBean extends PaihangBean {
    }
}
