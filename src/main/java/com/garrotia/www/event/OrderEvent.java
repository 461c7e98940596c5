package com.garrotia.www.event;

/**
 * An order a push message points at, with the order kind taken from its id's first digit.
 */
public class OrderEvent {

    public String orderId;
    public int type;

    public OrderEvent(String orderId, int type) {
        this.orderId = orderId;
        this.type = type;
    }
}
