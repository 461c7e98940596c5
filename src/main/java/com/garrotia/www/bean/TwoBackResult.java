/*
 * Pairs two BaseResult values given to the constructor, stored in public reassignable fields.
 */
package com.garrotia.www.bean;

public class TwoBackResult {
    public BaseResult result1;
    public BaseResult result2;

    public TwoBackResult(BaseResult result1, BaseResult result2) {
        this.result1 = result1;
        this.result2 = result2;
    }
}
