/*
 * Carries one int rank in a public, mutable field.
 */
package com.garrotia.www.bus;

public class RankBean {

    public int rank;

    public RankBean(int rank) {
        this.rank = rank;
    }
}
