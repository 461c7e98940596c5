package com.garrotia.www.utils;

import io.rong.imkit.RongIM;

/**
 * Holds the callback of the chat's pending location request (given to the location provider that
 * BaseApp registers with RongIM) until RongAddressActivity hands it the chosen place or a failure.
 */
public class LocationSender {

    private static LocationSender instance;
    private RongIM.LocationProvider.LocationCallback callback;

    public static LocationSender getInstance() {
        if (instance == null) {
            instance = new LocationSender();
        }
        return instance;
    }

    public RongIM.LocationProvider.LocationCallback getCallback() {
        return callback;
    }

    public void setCallback(RongIM.LocationProvider.LocationCallback callback) {
        this.callback = callback;
    }
}
