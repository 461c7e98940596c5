/*
 * Carries a single int code in a public, mutable field.
 */
package com.garrotia.www.bus;

public class CodeBean {

    public int code;

    public CodeBean(int code) {
        this.code = code;
    }
}
