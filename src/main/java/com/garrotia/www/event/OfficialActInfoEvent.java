package com.garrotia.www.event;

/**
 * The official activity an official shot is booked for: its id, name and code.
 */
public class OfficialActInfoEvent {

    public long id;
    public String name;
    public String code;

    public OfficialActInfoEvent(long id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
}
