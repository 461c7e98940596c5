// Stand-in for the AMap 3D map SDK (com.amap.api.maps): maps places to points of the map view,
// linearly around the camera target at the view's centre (256 px for 360 degrees at zoom 0).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final AMap mMap;

    Projection(AMap map) {
        mMap = map;
    }

    private double scale() {
        return 256 * Math.pow(2, mMap.getCameraPosition().zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng target = mMap.getCameraPosition().target;
        return new Point((int) Math.round(mMap.mView.getWidth() / 2.0 + (latLng.longitude - target.longitude) * scale()),
                (int) Math.round(mMap.mView.getHeight() / 2.0 - (latLng.latitude - target.latitude) * scale()));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = mMap.getCameraPosition().target;
        return new LatLng(target.latitude - (point.y - mMap.mView.getHeight() / 2.0) / scale(),
                target.longitude + (point.x - mMap.mView.getWidth() / 2.0) / scale());
    }
}
