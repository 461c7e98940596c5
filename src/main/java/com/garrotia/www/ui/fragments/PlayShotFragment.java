/*
 * Shows an AMap map that follows the device. initViews sets up the title bar and gets the map with
 * a custom location icon and a transparent accuracy circle, and initData starts the map view and
 * listens for location changes. Each fix stores latLng and animates the camera to it at zoom 16.
 * It also adds the URL from AppUtils.getHeadUrl to photoPaths and has MarkerBuilder add markers to
 * the map. The location button recenters on the last fix, and the lifecycle methods pass pause,
 * resume, save and destroy on to the MapView.
 */
package com.garrotia.www.ui.fragments;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.builder.MarkerBuilder;

import java.util.ArrayList;
import java.util.List;

public class PlayShotFragment extends BaseFragment implements View.OnClickListener, AMap.OnMyLocationChangeListener {
    Unbinder unbinder;
    @BindView(R.id.play_shot_map)
    MapView mMapView;
    @BindView(R.id.play_shot_location_button)
    ImageView mLocationBtn;
    @BindView(R.id.back_iv_image)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    /**
     * Filled from stored strings by loadLastLocation; they stay 0.0 when those values cannot be
     * read or parsed.
     */
    private double latitude;
    private double longitude;
    private AMap map;
    private MyLocationStyle locationStyle;
    /**
     * Last location fix; null until the first one arrives, which keeps the location button inert.
     */
    private LatLng latLng;
    /**
     * Sources passed to MarkerBuilder; one URL is added per fix and nothing here clears the list,
     * so the nth fix builds from n entries.
     */
    private List<String> photoPaths = new ArrayList<>();


    /**
     * Any exception while reading or parsing is caught and only logged.
     */
    private void loadLastLocation() {
        try {
            latitude = Double.parseDouble(PreferenceStore.getInstance(context)
                    .getString("latitude"));
            longitude = Double.parseDouble(PreferenceStore.getInstance(context)
                    .getString("longitude"));
        } catch (Exception e) {
            Log.e("PlayShotFragment", "getMeLatLng: latitude|longitude is empty");
        }


    }

    /**
     * Fetches the map and applies the style only once; later calls keep the existing map.
     */
    private void initMap() {
        if (map == null) {
            map = mMapView.getMap();
            setupLocationStyle();
        }
    }

    private void setupLocationStyle() {
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
        locationStyle.strokeColor(Color.argb(0, 255, 255, 255));  // 设置圆形的边框颜色
        locationStyle.strokeWidth(5);
        locationStyle.radiusFillColor(Color.argb(0, 255, 255, 255));  // 设置圆形的填充颜色
        map.setMyLocationStyle(locationStyle.myLocationType(
                1));// 设置定位蓝点的Style
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMyLocationEnabled(true);
    }

    private void loadNearbyMarkers() {
        // MarkerBuilder receives the current photoPaths and latLng; each marker is added to the
        // map as soon as it is reported, and the all-done callback does nothing.
        MarkerBuilder builder = new MarkerBuilder(context, photoPaths, latLng);
        builder.setListener(new MarkerBuilder.MarkerListener() {
            @Override
            public void onMarkerCreated(MarkerOptions options) {
                map.addMarker(options);
            }

            @Override
            public void onAllMarkersCreated(List<MarkerOptions> options) {
                ;
            }
        });
        builder.buildMarkers();

    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_playshot, null);

    }

    /**
     * Needs map to be set already by initMap, which initViews calls; savedArgs is handed to
     * MapView.onCreate.
     */
    @Override
    public void initData() {
        mMapView.onCreate(savedArgs);
        map.setOnMyLocationChangeListener(this);
        mLocationBtn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        backIv.setVisibility(View.GONE);
        shareIv.setVisibility(View.GONE);
        titleTv.setText(R.string.tab_play_shot);
        loadLastLocation();
        initMap();
    }

    @Override
    public boolean needsEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ignored until the first fix sets latLng; after that it jumps without animation to zoom
        // 16, tilt 0 and bearing 0.
        if (v == mLocationBtn && latLng != null) {

            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
            map.moveCamera(update);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroy can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        // The MapView is destroyed before unbind, because unbind sets mMapView to null.
        mMapView.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
            // Animates over 1000 ms with no completion callback.
            map.animateCamera(update, 1000, null);
            photoPaths.add(AppUtils.getHeadUrl(context));
            loadNearbyMarkers();
        } else {

            Log.e("PlayShotFragment", "onMyLocationChange: location is null");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
