/*
 * Carries one int status in a public, mutable field.
 */
package com.garrotia.www.bus;

public class StatusBean {

    public StatusBean(int status) {
        this.status = status;
    }

    public int status;
}
