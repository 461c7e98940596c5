package com.garrotia.www.utils;

import io.rong.message.LocationMessage;

/**
 * Holds the callback of the chat's pending location request until RongAddressActivity hands it
 * the chosen place or a failure.
 */
public class LocationSender {

    public interface Callback {
        void onSuccess(LocationMessage message);

        void onFailure(String error);
    }

    private static LocationSender instance;
    private Callback callback;

    public static LocationSender getInstance() {
        if (instance == null) {
            instance = new LocationSender();
        }
        return instance;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
