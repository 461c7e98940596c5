/*
 * Carries one text string in a public, mutable field.
 */
package com.garrotia.www.bus;

public class TextBean {

    public TextBean(String text) {
        this.text = text;
    }

    public String text;
}
