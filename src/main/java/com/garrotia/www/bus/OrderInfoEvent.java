/*
 * Carries one joined order to the payment screen: the constructor takes all five values at once
 * and the getters only read them back, since nothing reassigns the private fields after
 * construction.
 */
package com.garrotia.www.bus;

import com.garrotia.www.bean.UserJoinInfo;

/**
 * The joined order handed to UserJoinPaymentActivity, with its theme, shot time, shot id and the
 * activity (product) id.
 */
public class OrderInfoEvent {

    private UserJoinInfo userJoinInfo;
    private String theme;
    private String shotTime;
    private String shotId;
    private long productId;

    /**
     * Stores each value as passed, so a null order or string here comes back unchanged from its
     * getter and must be handled by the reader.
     */
    public OrderInfoEvent(UserJoinInfo userJoinInfo, String theme, String shotTime, String shotId, long productId) {
        this.userJoinInfo = userJoinInfo;
        this.theme = theme;
        this.shotTime = shotTime;
        this.shotId = shotId;
        this.productId = productId;
    }

    public UserJoinInfo getUserJoinInfo() {
        return userJoinInfo;
    }

    public String getTheme() {
        return theme;
    }

    public String getShotTime() {
        return shotTime;
    }

    public String getShotId() {
        return shotId;
    }

    public long getProductId() {
        return productId;
    }
}
