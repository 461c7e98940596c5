/*
 * Holds a title, subtitle and int index; the constructor takes the title first, then the index.
 */
package com.garrotia.www.bus;

public class ItemInfo {

    public int index;
    public String title;
    public String subtitle;

    public ItemInfo(String title, int index, String subtitle) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
    }

}
