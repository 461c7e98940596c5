package com.garrotia.www.config;

/**
 * Codes are scattered, not ranges, so each one is listed explicitly; a code that is not listed
 * makes every check return false.
 */
public final class OrderTypes {
    public static boolean isBirthShotType(int type) {
        return type == 31 || type == 32 || type == 35 || type == 33 || type == 39;
    }

    public static boolean isSuixinpaiType(int type) {
        return type == 21 || type == 5 || type == 1 || type == 4;
    }

    public static boolean isWeddingType(int type) {
        return type == 95 || type == 96 || type == 97 || type == 98 || type == 99;
    }

    public static boolean isWeddingPhotoType(int type) {
        return type == 91 || type == 92 || type == 93 || type == 94;
    }

    public static boolean isActivityShotType(int type) {
        return type == 65 || type == 61 || type == 62 || type == 63 || type == 64;
    }

    public static boolean isSchoolShotType(int type) {
        return type == 55 || type == 56 || type == 57;
    }

    /**
     * Types that add sheets after the shoot: the school shoots.
     */
    public static boolean isAddSheetType(int type) {
        return isSchoolShotType(type);
    }

    /**
     * Types that add sheets and pay the rest together: the wedding photo packages.
     */
    public static boolean isAddSheetAndPayType(int type) {
        return isWeddingPhotoType(type);
    }

    /**
     * Types whose retouched pictures are viewed without adding sheets: the activity shoots.
     */
    public static boolean isViewTruingType(int type) {
        return isActivityShotType(type);
    }

    /**
     * Types with nothing left to pay while the retouch is awaited: the birthday shoots.
     */
    public static boolean isPayHiddenType(int type) {
        return isBirthShotType(type);
    }
}
