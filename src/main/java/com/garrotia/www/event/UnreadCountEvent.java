package com.garrotia.www.event;

/**
 * The number of unread push messages.
 */
public class UnreadCountEvent {

    public int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }
}
