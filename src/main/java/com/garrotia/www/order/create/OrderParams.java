/*
 * Form values for createOrder: wedding photo types use city and time, other types use place and
 * date.
 */
package com.garrotia.www.order.create;

public interface OrderParams
{
    String getTabName();

    int getPlaceId();

    String getShotTypeName();

    String getShotCity();

    String getShotTime();

    int getDiscount();

    String getShotPlace();

    String getShotDate();
}
