/*
 * Wraps one Android Bundle in a public field set by the constructor.
 */
package com.garrotia.www.bus;

import android.os.Bundle;

public class BundleHolder {

    public BundleHolder(Bundle extras) {
        this.extras = extras;
    }

    public Bundle extras;
}
