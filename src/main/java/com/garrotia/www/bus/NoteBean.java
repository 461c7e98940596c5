/*
 * Carries one note string in a public, mutable field.
 */
package com.garrotia.www.bus;

public class NoteBean {

    public NoteBean(String note) {
        this.note = note;
    }

    public String note;
}
