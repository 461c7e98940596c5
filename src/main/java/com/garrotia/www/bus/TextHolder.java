/*
 * Holds one public label string; with no constructor it starts as null.
 */
package com.garrotia.www.bus;

public class TextHolder {
    public String label;
}
