package com.garrotia.www.event;

/**
 * The date and time picked in the sponsor flow.
 */
public class ChooseTimeEvent {

    public String date;
    public String time;

    public ChooseTimeEvent(String date, String time) {
        this.date = date;
        this.time = time;
    }
}
