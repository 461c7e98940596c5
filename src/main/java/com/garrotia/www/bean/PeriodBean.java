package com.garrotia.www.bean;

/**
 * 时间段的状态
 */
public class PeriodBean {
    /**
     * The flags start false and are set independently, and none excludes another.
     */
    public boolean isUse = false;//是否可用
    public boolean isPass = false;//是否已过时间
    public boolean isChoosed = false;//是否被选中
    public int periodIconId;//状态icon
    public String time;//时间段
}
