/*
 * Carries one order's fields as public values set by the constructor, running from shoot time and
 * channel through the price breakdown to the shot counts.
 */
package com.garrotia.www.bus;

/**
 * The order just created, handed to PaymentActivity, which sends the same values again when it
 * asks for the charge. Argument order is the one CreateOrderPresenter posts in.
 */
public class CreateOrderEvent {

    /**
     * The fields are public and not final, so any holder of the event can change them after
     * construction.
     */
    public String shootTime;
    public String orderChannel;
    public String productName;
    public String productTheme;
    public String timeRemark;
    public int orderType;
    public int hourCount;
    public String remark;
    public String location;
    public String address;
    /**
     * The prices are text. Parse them before comparing, since "100" is less than "99" as strings.
     */
    public String totalPrice;
    public String shotTimeRemark;
    public String vipDiscount;
    public String originPrice;
    public String fullPrice;
    public String restPrice;
    public String packageType;
    public int shotCount;
    public int shotAddCount;

    /**
     * Takes nineteen parameters: mostly Strings, with four ints at orderType, hourCount, shotCount
     * and shotAddCount. Neighbouring String arguments can be swapped without a compile error, so
     * match each argument to its position.
     */
    public CreateOrderEvent(String shootTime, String orderChannel, String productName, String productTheme, String timeRemark, int orderType, int hourCount, String remark, String location, String address, String totalPrice, String shotTimeRemark, String vipDiscount, String originPrice, String fullPrice, String restPrice, String packageType, int shotCount, int shotAddCount) {
        this.shootTime = shootTime;
        this.orderChannel = orderChannel;
        this.productName = productName;
        this.productTheme = productTheme;
        this.timeRemark = timeRemark;
        this.orderType = orderType;
        this.hourCount = hourCount;
        this.remark = remark;
        this.location = location;
        this.address = address;
        this.totalPrice = totalPrice;
        this.shotTimeRemark = shotTimeRemark;
        this.vipDiscount = vipDiscount;
        this.originPrice = originPrice;
        this.fullPrice = fullPrice;
        this.restPrice = restPrice;
        this.packageType = packageType;
        this.shotCount = shotCount;
        this.shotAddCount = shotAddCount;
    }
}
