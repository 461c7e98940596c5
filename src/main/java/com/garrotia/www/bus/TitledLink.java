/*
 * Holds a title, a URL string and a selected flag, all in public mutable fields.
 */
package com.garrotia.www.bus;

public class TitledLink {

    public TitledLink(String title, String url, boolean selected) {
        this.title = title;
        this.url = url;
        this.selected = selected;
    }

    public String title;
    public String url;
    public boolean selected;
}
