package com.garrotia.www.bus;

/**
 * The time slot picked in ChoosePeriodFragment: its index and its label. The screens read the
 * label and the index under their own names (period, periodText, text, timeSlot; startIndex,
 * startHour).
 */
public class UserPeriodEvent {

    public int startIndex;
    public int startHour;
    public String period;
    public String periodText;
    public String text;
    public String timeSlot;
    public boolean selectable;

    public UserPeriodEvent(int index, String period, boolean selectable) {
        this.startIndex = index;
        this.startHour = index;
        this.period = period;
        this.periodText = period;
        this.text = period;
        this.timeSlot = period;
        this.selectable = selectable;
    }
}
