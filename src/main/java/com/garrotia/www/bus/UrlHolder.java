/*
 * Carries one URL string in a public, mutable field.
 */
package com.garrotia.www.bus;

public class UrlHolder {

    public UrlHolder(String url) {
        this.url = url;
    }

    public String url;


}
