// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a plain FrameLayout in place of the
// native map renderer. Its AMap keeps what the code sets; a tap on the view goes to the
// marker under it (the marker click listener) or else to the map click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

public class MapView extends FrameLayout {

    private final AMap mMap = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float slop = 24 * getResources().getDisplayMetrics().density;
        for (Marker marker : new ArrayList<>(mMap.mMarkers)) {
            if (marker.isVisible() && marker.getPosition() != null) {
                Point p = mMap.getProjection().toScreenLocation(marker.getPosition());
                if (Math.abs(p.x - event.getX()) <= slop && Math.abs(p.y - event.getY()) <= slop) {
                    if (mMap.mMarkerClickListener != null) {
                        mMap.mMarkerClickListener.onMarkerClick(marker);
                    }
                    return true;
                }
            }
        }
        if (mMap.mMapClickListener != null) {
            mMap.mMapClickListener.onMapClick(mMap.getProjection()
                    .fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }
}
