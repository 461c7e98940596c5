/*
 * Holds one numeric id as a long, which is 0 when absent.
 */
package com.garrotia.www.bean;

public class ServableInfo {
    private long id;

    public long getId() {
        return id;
    }
}
