// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker kept by its map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Marker {

    /** The map side of a marker: where it is on screen, and its removal. */
    public interface Host {
        LatLng fromScreenLocation(int x, int y);

        void remove(Marker marker);
    }

    private final Host mHost;
    private LatLng mPosition;
    private final ArrayList<BitmapDescriptor> mIcons = new ArrayList<>();
    private Object mObject;
    private boolean mVisible = true;

    public Marker(Host host, MarkerOptions options) {
        mHost = host;
        mPosition = options.position;
        if (options.icon != null) {
            mIcons.add(options.icon);
        }
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    /** Fixes the marker at a screen point; its position becomes the place under that point. */
    public void setPositionByPixels(int x, int y) {
        mPosition = mHost.fromScreenLocation(x, y);
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcons.clear();
        if (icon != null) {
            mIcons.add(icon);
        }
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return mIcons;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mHost.remove(this);
    }
}
