/*
 * Holds one token string, readable only through its getter.
 */
package com.garrotia.www.bean;

public class RongCloudTokenInfo {
    private String rongCloudToken;

    public String getRongCloudToken() {
        return rongCloudToken;
    }
}
