/*
 * Holds three strings, is_optional, time and timeId, with plain accessors.
 */
package com.garrotia.www.bean;

public class QueryActivityTimeIdInfo {

    /**
     * The underscore carries into the accessor names getIs_optional and setIs_optional, and the
     * value is text, not a boolean.
     */
    private String is_optional;
    private String time;
    private String timeId;

    public String getIs_optional() {
        return is_optional;
    }

    public String getTime() {
        return time;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setIs_optional(String is_optional) {
        this.is_optional = is_optional;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }
}
