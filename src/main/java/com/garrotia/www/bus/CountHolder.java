/*
 * Carries one int count in a public, mutable field.
 */
package com.garrotia.www.bus;

public class CountHolder {

    public CountHolder(int count) {
        this.count = count;
    }

    public int count;
}
