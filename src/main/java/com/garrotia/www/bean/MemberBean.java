package com.garrotia.www.bean;

/**
 * A member of an order's bidder list; the screens only keep these lists, they read nothing from
 * them.
 */
public class MemberBean {
}
