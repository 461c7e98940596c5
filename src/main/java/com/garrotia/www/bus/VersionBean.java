/*
 * Carries one int version in a public, mutable field.
 */
package com.garrotia.www.bus;

public class VersionBean {

    public VersionBean(int version) {
        this.version = version;
    }

    public int version;
}
