package com.garrotia.www.event;

/**
 * Posted when a locked step of an order flow is tapped, asking its header to shake.
 */
public class ShakeEvent {

    public String message;

    public ShakeEvent(String message) {
        this.message = message;
    }
}
