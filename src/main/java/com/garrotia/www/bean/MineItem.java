package com.garrotia.www.bean;

/**
 * One row of the "mine" menu: title, icon resource and, when isShow is set, an unread count.
 */
public class MineItem {

    public String title;
    public int imageId;
    public boolean isShow;
    public int count;
}
