package com.garrotia.www.event;

/**
 * The shooting type picked in an order flow.
 */
public class ChooseTypeEvent {

    public String type;

    public ChooseTypeEvent(String type) {
        this.type = type;
    }
}
