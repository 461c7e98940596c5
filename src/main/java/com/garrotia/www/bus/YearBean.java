/*
 * Carries one int year in a public, mutable field.
 */
package com.garrotia.www.bus;

public class YearBean {

    public YearBean(int year) {
        this.year = year;
    }

    public int year;
}
