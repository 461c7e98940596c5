/*
 * Holds a one-dimensional and a two-dimensional string array. Both are public and are also exposed
 * through getters and setters that share the same array references.
 */
package com.garrotia.www.bean;

public class Qicai {

    public String[] pinpai;
    public String[][] xinghao;

    public String[] getPinpai() {
        return pinpai;
    }

    public String[][] getXinghao() {
        return xinghao;
    }

    public void setPinpai(String[] pinpai) {
        this.pinpai = pinpai;
    }

    public void setXinghao(String[][] xinghao) {
        this.xinghao = xinghao;
    }
}
