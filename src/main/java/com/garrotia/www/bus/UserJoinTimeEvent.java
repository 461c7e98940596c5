package com.garrotia.www.bus;

import com.garrotia.www.bean.QueryActivityTimeIdInfo;

import java.util.List;

/**
 * An activity the user joins: its date, time ids, id, price, coupon, VIP reduction and order
 * type. The join screens read the same values under their own names. placeName and
 * userJoinName are not carried by the constructor and stay null.
 */
public class UserJoinTimeEvent {

    public String date;
    public String timeText;
    public List<QueryActivityTimeIdInfo> times;
    public long joinId;
    public long timeSlotId;
    public long timeId;
    public int price;
    public int originalPrice;
    public String discountPrice;
    public String cameraBenefit;
    public int vipDiscount;
    public int vipBenefit;
    public int specId;
    public int serviceId;
    public String placeName;
    public String userJoinName;

    public UserJoinTimeEvent(String date, List<QueryActivityTimeIdInfo> times, long joinId, int price, String discount, int vipDiscount, int orderType) {
        this.date = date;
        this.timeText = date;
        this.times = times;
        this.joinId = joinId;
        this.timeSlotId = joinId;
        this.timeId = joinId;
        this.price = price;
        this.originalPrice = price;
        this.discountPrice = discount;
        this.cameraBenefit = discount;
        this.vipDiscount = vipDiscount;
        this.vipBenefit = vipDiscount;
        this.specId = orderType;
        this.serviceId = orderType;
    }
}
