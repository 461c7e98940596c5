package com.garrotia.www.bus;

/**
 * A place to show on the map: its name and coordinates, posted sticky for MapActivity.
 */
public class LocationEvent {

    public String name;
    public double latitude;
    public double longitude;
    public int type;

    public LocationEvent(String name, double latitude, double longitude, int type) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }
}
