package com.garrotia.www.config;

/**
 * Codes are scattered, not ranges, so each one is listed explicitly; a code that is not listed
 * makes every check return false.
 */
public final class MessageTypes {
    public static boolean isOrderType(int type) {
        return type == 31 || type == 32 || type == 35 || type == 33 || type == 39;
    }

    public static boolean isPaymentType(int type) {
        return type == 21 || type == 5 || type == 1 || type == 4;
    }

    public static boolean isActivityType(int type) {
        return type == 95 || type == 96 || type == 97 || type == 98 || type == 99;
    }

    public static boolean isCouponType(int type) {
        return type == 91 || type == 92 || type == 93 || type == 94;
    }

    public static boolean isShootType(int type) {
        return type == 65 || type == 61 || type == 62 || type == 63 || type == 64;
    }

    public static boolean isReviewType(int type) {
        return type == 55 || type == 56 || type == 57;
    }
}
