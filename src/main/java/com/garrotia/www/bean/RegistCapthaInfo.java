/*
 * Exposes an int code and a String message as public fields; code defaults to 0.
 */
package com.garrotia.www.bean;

/**
 * 注册动态验证码返回实体类
 */
public class RegistCapthaInfo {

    public int code;
    public String message;
}
