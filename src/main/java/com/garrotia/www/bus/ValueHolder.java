/*
 * Wraps one int, set once in the constructor and read through getValue.
 */
package com.garrotia.www.bus;

public class ValueHolder {

    public ValueHolder(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
