// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map of a MapView, drawing nothing.
// It keeps markers, camera, style and settings; camera moves call the camera listener, a tap on
// the view calls the marker or map click listener, and my-location comes from the location
// source the app sets (or, without one, from the setting the AMap location stand-in reads).
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final Projection mProjection = new Projection(this);
    final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private MyLocationStyle mMyLocationStyle;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private Location mMyLocation;
    private OnCameraChangeListener mCameraChangeListener;
    OnMapClickListener mMapClickListener;
    OnMarkerClickListener mMarkerClickListener;
    private OnMyLocationChangeListener mMyLocationChangeListener;

    private final Marker.Host mMarkerHost = new Marker.Host() {
        @Override
        public LatLng fromScreenLocation(int x, int y) {
            return mProjection.fromScreenLocation(new Point(x, y));
        }

        @Override
        public void remove(Marker marker) {
            mMarkers.remove(marker);
        }
    };

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return mProjection;
    }

    CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkerHost, options);
        mMarkers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * durationMs is ignored. The camera jumps at once, and the listener gets one onCameraChange
     * and one onCameraChangeFinish on a later main-looper turn, unlike the SDK, which animates
     * over the given time.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        CameraPosition p = update.position;
        mCamera = new CameraPosition(p.target != null ? p.target : mCamera.target,
                Math.max(3, Math.min(20, p.zoom)), p.tilt, p.bearing);
        final CameraPosition position = mCamera;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(position);
                    mCameraChangeListener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** The map has nothing to load: the listener is called right after the current work. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMapLoaded();
                }
            }
        });
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (!enabled) {
            if (mLocationSource != null) {
                mLocationSource.deactivate();
            }
            return;
        }
        if (mLocationSource != null) {
            mLocationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onMyLocation(location);
                }
            });
        } else {
            // Without a location source only one fix is delivered, unlike the SDK, which keeps
            // reporting while my-location is enabled.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mMyLocationEnabled) {
                        onMyLocation(settingLocation());
                    }
                }
            });
        }
    }

    private void onMyLocation(Location location) {
        mMyLocation = location;
        if (mMyLocationChangeListener != null) {
            mMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    /** The place of the setting amap.location ("lat,lng,..."), Shanghai People's Square by default. */
    private static Location settingLocation() {
        String[] parts = System.getProperty("amap.location", "31.2317,121.4726").split(",");
        Location location = new Location("lbs");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
