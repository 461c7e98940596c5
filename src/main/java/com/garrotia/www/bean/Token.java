/*
 * A single public token string, null until assigned.
 */
package com.garrotia.www.bean;

public class Token {
    public String token;
}
