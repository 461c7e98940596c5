/*
 * Carries one int position in a public, mutable field.
 */
package com.garrotia.www.bus;

public class PositionInfo {

    public PositionInfo(int position) {
        this.position = position;
    }

    public int position;

}
