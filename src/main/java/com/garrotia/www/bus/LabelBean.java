/*
 * Carries one label string in a public, mutable field.
 */
package com.garrotia.www.bus;

public class LabelBean {

    public LabelBean(String label) {
        this.label = label;
    }

    public String label;
}
