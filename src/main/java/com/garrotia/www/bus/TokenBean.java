/*
 * Carries one token string in a public, mutable field.
 */
package com.garrotia.www.bus;

public class TokenBean {

    public TokenBean(String token) {
        this.token = token;
    }

    public String token;
}
