package com.garrotia.www.event;

/**
 * The shooting place picked in the sponsor flow.
 */
public class PlaceChooseEvent {

    public String placeName;
    public int placeId;

    public PlaceChooseEvent(String placeName, int placeId) {
        this.placeName = placeName;
        this.placeId = placeId;
    }
}
