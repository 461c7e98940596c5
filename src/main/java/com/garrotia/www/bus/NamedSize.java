/*
 * Pairs a name string with an int size in public fields.
 */
package com.garrotia.www.bus;

public class NamedSize {

    public NamedSize(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public String name;
    public int size;
}
