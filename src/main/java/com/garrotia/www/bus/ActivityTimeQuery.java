/*
 * Carries a token, timestamp, title, a list of time entries, status, address, page number and page
 * size. All fields are public and mutable. The constructor sets every field, status last, and
 * stores the given list reference itself.
 */
package com.garrotia.www.bus;

import com.garrotia.www.bean.QueryActivityTimeIdInfo;

import java.util.List;

public class ActivityTimeQuery {

    public String token;
    public long timestamp;
    public String title;
    public List<QueryActivityTimeIdInfo> times;
    public int status;
    public String address;
    public int pageNo;
    public int pageSize;

    public ActivityTimeQuery(String token, long timestamp, String title, List<QueryActivityTimeIdInfo> times, int status, String address, int pageNo, int pageSize) {
        this.token = token;
        this.timestamp = timestamp;
        this.title = title;
        this.times = times;
        this.address = address;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.status = status;
    }
}
