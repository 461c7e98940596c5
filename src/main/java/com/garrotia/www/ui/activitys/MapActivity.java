/*
 * Shows one place on an AMap map. A sticky LocationEvent supplies the title and coordinates,
 * initViews puts the title up, and initData starts the map view and adds a centred marker at that
 * point. The MapView is passed each lifecycle call it needs: create, resume, pause, save and
 * destroy. Once the marker is placed, the sticky event is removed.
 */
package com.garrotia.www.ui.activitys;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bus.LocationEvent;
import com.garrotia.www.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;

    private AMap aMap;
    private LatLonPoint location;
    private double latitude;
    private double longitude;
    private String pageTitle;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_map, null);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map view must get onCreate before initMap reads its map.
        mMapView.onCreate(savedState);
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the activity's own onDestroy runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        mTitleTv.setText(pageTitle);
        mShareIv.setVisibility(View.GONE);
    }

    /**
     * This is the only place that assigns location and pageTitle. initMap and initViews read them,
     * so the sticky event has to be delivered before they run; otherwise location is null when
     * initMap runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventPlaceInfo(final LocationEvent locationEvent) {
        pageTitle = locationEvent.name;
        latitude = locationEvent.latitude;
        longitude = locationEvent.longitude;
        location = new LatLonPoint(latitude, longitude);
    }

    /**
     * 初始化高德地图
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);//关闭缩放按钮
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // An anchor of 0.5, 0.5 centres the icon on the point instead of standing it on its bottom
        // edge.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.locationicon)))
                .position(latLng)
                .draggable(true));

        // Zoom level 20 centres the camera closely on the marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
        // Removing the sticky event stops a later MapActivity from receiving this location again.
        EventBusUtils.removeStickyEvent(LocationEvent.class);
    }
}
