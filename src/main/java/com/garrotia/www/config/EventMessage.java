/*
 * Immutable pair of an int type and a Bundle; the base activities' onEvent picks its action by the
 * type.
 */
package com.garrotia.www.config;

import android.os.Bundle;

public class EventMessage {
    private int type;
    private Bundle data;

    public EventMessage(int type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    public static EventMessage create(int type, Bundle data) {
        return new EventMessage(type, data);
    }

    public Bundle getData() {
        return data;
    }

    public int getType() {
        return type;
    }

}
