/*
 * Groups three BaseResult values fixed at construction into public fields that callers can still
 * reassign.
 */
package com.garrotia.www.bean;

public class ThreeBackResult {
    public BaseResult result1;
    public BaseResult result2;
    public BaseResult result3;

    public ThreeBackResult(BaseResult result1, BaseResult result2, BaseResult result3) {
        this.result1 = result1;
        this.result2 = result2;
        this.result3 = result3;
    }
}
