/*
 * Links the order presenter to its form screen. The getters hand over the user's choices, and the
 * setters let the presenter write back the school shot count, duration and created order id.
 */
package com.garrotia.www.order.presenter;

/**
 * The order form that CreateOrderPresenter reads and fills (ShotPlanActivity).
 */
public interface OrderFormView {

    void showMessage(String message);

    String getOrderType();

    String getOrderTypeText();

    String getAddress();

    int getAddressId();

    String getCity();

    String getShotDate();

    String getDateRange();

    String getTimeSlot();

    String getLeaveMessage();

    String getSchoolShotNum();

    void setSchoolShotNum(String num);

    String getActiveDuration();

    void setActiveDuration(String shotTime);

    void setOrderId(String orderId);
}
