/*
 * Pairs two public strings, content and type, both null until assigned.
 */
package com.garrotia.www.bean;

public class UserDetailItem {
    public String content;
    public String type;
}
