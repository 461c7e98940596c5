/*
 * Wraps a single public string field, qinniuToken, with no accessors or logic.
 */
package com.garrotia.www.bean;

public class QinNiuTokenData {
    public String qinniuToken;
}
