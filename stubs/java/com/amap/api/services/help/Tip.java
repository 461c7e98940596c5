// Stand-in for the AMap search SDK (com.amap.api.services.help): a suggested place or district name.
package com.amap.api.services.help;

public class Tip {

    private final String mName;

    Tip(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
