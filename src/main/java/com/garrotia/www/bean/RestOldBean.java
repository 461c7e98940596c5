package com.garrotia.www.bean;

public class RestOldBean {

    /** A past shoot as the album rows and OldChildActivity read it: the fields of SuixinPaiInfo. */
    public static class DataBean extends SuixinPaiInfo {
    }
}
