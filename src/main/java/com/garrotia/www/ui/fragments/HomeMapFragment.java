/*
 * Shows photographers near the map centre on an AMap view and lets the user filter them with a
 * scrollable row of type tabs. initViews sets up the map and creates the type list, and initData
 * fills the tabs, reads the cached location and selects the first tab, which sends the first
 * nearby request. Each tab change and each camera move that ends at a new centre clears the
 * markers and requests users around currentLatLng. The response becomes markers whose head icons
 * load asynchronously, and tapping a marker swaps it for an animated callout. Location fixes
 * arrive as sticky EventBus events and reach the map through the LocationSource callbacks.
 */
package com.garrotia.www.ui.fragments;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bean.MapSysListBean;
import com.garrotia.www.bus.BundleHolder;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CitySearcher;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.LocationHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the map's camera, click, load, marker-click and location-source listener;
 * setupMapSettings registers it for each of these.
 */
public class HomeMapFragment extends BaseFragment implements AMap.OnCameraChangeListener,
        AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,LocationSource,
        DistrictSearch.OnDistrictSearchListener{
    /**
     * Assigned by ButterKnife.bind in onCreateView; the eight view fields below stay null before
     * that call.
     */
    @BindView(R.id.home_amap)
    MapView mMapView;

    @BindView(R.id.meishe_type)
    LinearLayout meisheType;
    @BindView(R.id.meishe_type_group)
    HorizontalScrollView meisheTypeGroup;
    @BindView(R.id.m_rl_cellout)
    RelativeLayout mRlCellout;
    @BindView(R.id.m_civ_map_head)
    CircleImageView mCivMapHead;
    @BindView(R.id.m_tv_cellout_un)
    TextView mTvCelloutUn;
    @BindView(R.id.m_tv_cellout_introduction)
    TextView mTvCelloutIntroduction;
    @BindView(R.id.m_rl_cellout_group)
    RelativeLayout mRlCelloutGroup;


    private AMap aMap;

    /**
     * Centre used for nearby requests; set from the location cache, by moveToLocation and by
     * onCameraChangeFinish, which compares against it to decide whether to reload.
     */
    private LatLng currentLatLng;
    /**
     * Tab views in the same order as meisheTypes, so one index selects both the label and its
     * view.
     */
    private List<View> typeViews;
    private OnLocationChangedListener locationListener;
    /**
     * Index into meisheTypes and typeViews of the current tab; -1 means none yet, and
     * loadNearbyUsers does nothing while it is -1.
     */
    private int selectedTypeIndex = -1;
    private ArrayList<String> meisheTypes;
    /**
     * Latest fix with error code 0, replayed by activate to a listener that attaches after the fix
     * arrived.
     */
    private AMapLocation lastLocation;

    private List<Marker> markers;
    /**
     * Marker whose callout is open; it is hidden while the callout stands in for it and must be
     * made visible again when deselected.
     */
    private Marker selectedMarker;
    /**
     * Incremented for every nearby request; a response is shown only if its captured value still
     * equals this, so only the newest request can add markers.
     */
    private int nearbyRequestSeq;

    @Override
    public View createView() {
        return View.inflate(context, R.layout.fragment_home_map, null);
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;

        if(lastLocation != null) {
            locationListener.onLocationChanged(lastLocation);
        }

    }

    @Override
    public void initData() {
        meisheTypes.add("全部");
        meisheTypes.add("写真");
        meisheTypes.add("闺蜜");
        meisheTypes.add("情侣");
        meisheTypes.add("婚礼");
        meisheTypes.add("婚纱");
        meisheTypes.add("儿童");
        meisheTypes.add("Cosplay");
        meisheTypes.add("街拍");
        meisheTypes.add("旅拍");

        // Tab views are built only after all labels are added, since initMeisheTypes creates one
        // view per entry present at that moment.
        initMeisheTypes();

        markers = new ArrayList<>();

        // The cache list is read by index, with index 1 as longitude and index 2 as latitude, the
        // same layout moveToLocation expects.
        List<String> locationInfo = LocationHelper.getInstance(context).getLocationCache();

        // With no cached longitude no tab is selected, and since loadNearbyUsers needs a selected
        // tab, nothing loads until the user taps one.
        if (!TextUtils.isEmpty(locationInfo.get(1))) {
            double longitude = Double.parseDouble(locationInfo.get(1));
            double latitude = Double.parseDouble(locationInfo.get(2));
            currentLatLng = new LatLng(latitude, longitude);

            // Goes through selectMeisheType, which sends the first request because currentLatLng
            // has just been set.
            selectMeisheType(0);
        }
    }

    @Override
    public void initViews() {
        // initData adds the tab labels to this list, so it must run after this line.
        meisheTypes = new ArrayList<>();

        // MapView needs onCreate before getMap is used in initMapIfNeeded; the later lifecycle
        // calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedArgs);

        initMapIfNeeded();

        setupEmptyState();


    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    private void loadNearbyUsers(final double latitude, final double longitude) {

        if (selectedTypeIndex != -1) {
            String type = meisheTypes.get(selectedTypeIndex);

            // the first type ("all") is sent as no filter
            if (selectedTypeIndex == 0) {
                type = "";
            }
            // Markers are cleared when the request is sent, not when it answers, so the map stays
            // empty until the newest response arrives, or stays empty if it fails.
            clearMarkers();
            // Example: two quick tab taps send requests 3 and 4; if request 3 answers last, its
            // captured 3 no longer equals 4 and its users are discarded.
            final int requestSeq = ++nearbyRequestSeq;
            RetrofitManager.getInstance().getApiService().listMapPhotographers(latitude,longitude,50,type,50).enqueue(new Callback<MapSysListBean>() {
                @Override
                public void onFailure(Call<MapSysListBean> call, Throwable t) {
                    // A failure is only logged and passed to ErrorHelper; the markers cleared
                    // above are not restored.
                    AppUtils.logInfo(t.toString());
                    ErrorHelper.handleError(t);
                }

                @Override
                public void onResponse(Call<MapSysListBean> call, Response<MapSysListBean> response) {

                    if (response.body() != null && response.body().getData() != null) {

                        // A response that arrives after the fragment is detached, or after a newer
                        // request was sent, is dropped rather than touching the map or resources.
                        if (isAdded() && requestSeq == nearbyRequestSeq) {

                            showUsers(response.body().getData());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void deactivate() {
        // With the listener gone, onEventLocationChanged still stores fixes but forwards none
        // until activate runs again.
        locationListener = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires repeatedly while the camera moves; re-projecting the selected marker keeps the
        // open callout pinned to it on screen.
        if (mRlCellout.getVisibility() == View.VISIBLE && selectedMarker != null) {
            positionCellout(selectedMarker);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;

        // Exact double comparison: any change to the centre, however small, counts as a move and
        // triggers a reload, while a camera that stops at the stored centre does not.
        if (currentLatLng == null || latLng.latitude != currentLatLng.latitude || latLng.longitude != currentLatLng.longitude) {
            currentLatLng = latLng;

            // Any open callout is closed and its marker shown again, since the reload below
            // replaces all markers.
            if (selectedMarker != null) {
                selectedMarker.setVisible(true);
                selectedMarker = null;
                mRlCellout.setVisibility(View.GONE);
            }

            loadNearbyUsers(latLng.latitude, latLng.longitude);
        }
    }

    @OnClick({R.id.m_rl_map_layout, R.id.m_iv_location_button})
    public void onClick(View view) {
        // Clicks on m_rl_map_layout also arrive here through the binder but match no case, so they
        // have no effect.
        switch (view.getId()) {
            case R.id.m_iv_location_button:
                // The city change is cancelled before recentring on the cached location at zoom 15
                // through moveToLocation.
                CitySearcher.getInstance(context).cancelCityChange();
                moveToLocation(LocationHelper.getInstance(context).getLocationCache());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding on the view returned by super sets the @BindView fields before any of them are
        // used.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarding onDestroy lets the MapView release its map along with the fragment.
        mMapView.onDestroy();
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // Only the first district in the result is used, and its centre is shown at zoom 8.
        if (districtResult != null && districtResult.getDistrict() != null) {
            DistrictItem item = districtResult.getDistrict().get(0);

            if (item != null){

                LatLonPoint centerPoint = item.getCenter();

                if (centerPoint != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude()), 8.0F));
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // Only type 43 acts: the camera jumps to the user location cache, read with latitude at
        // index 2 and longitude at index 1, at zoom 12.
        if(event.getType()!=1&&event.getType()==43){
            List<String> locationInfo = LocationHelper.getInstance(context).getUserLocationCache();
            LatLng latlng=new LatLng(Double.valueOf(locationInfo.get(2)),Double.valueOf(locationInfo.get(1)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 12));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEventLocationChanged(BundleHolder event) {
        AMapLocation location = event.extras.getParcelable("amapLocation");

        // Stored before the listener check, so activate can replay a successful fix that arrived
        // while the map was not listening.
        if (location != null && location.getErrorCode() == 0) {
            lastLocation = location;
        }

        // With a listener attached, successful fixes go to the map and failed ones are logged with
        // their error code and info; a null location does nothing.
        if (locationListener != null) {

            if (location != null) {

                if (location != null && location.getErrorCode() == 0) {
                    lastLocation = location;
                    locationListener.onLocationChanged(location);
                } else {
                    Log.e("AmapErr","定位失败," + location.getErrorCode()+ ": " + location.getErrorInfo());
                }
            }
        }

        EventBusUtils.removeStickyEvent(BundleHolder.class);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the callout and restores the hidden marker; with no selection
        // the tap is ignored.
        if (selectedMarker != null) {
            selectedMarker.setVisible(true);

            hideCallout();

            selectedMarker = null;
        }
    }

    @Override
    public void onMapLoaded() {
        // Once the map is ready the camera moves to the cached city info at zoom 15, read with the
        // same index layout as the location cache.
        moveToLocation(LocationHelper.getInstance(context).getCityInfo());
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (selectedMarker != null) {
            selectedMarker.setVisible(isVisible());
        }

        hideCallout();

        selectedMarker = marker;
        // The cast relies on addMarkers storing a MapSysListBean.DataBean as the object of each
        // marker it creates.
        final MapSysListBean.DataBean bean=(MapSysListBean.DataBean)marker.getObject();
        mTvCelloutUn.setText(bean.getName());
        mTvCelloutIntroduction.setText(bean.getIntroduction());
        // Tapping the callout opens NewSysmainActivity with the user's id passed as the pId string
        // extra.
        mRlCelloutGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NewSysmainActivity.class);
                intent.putExtra("pId",bean.getUserId()+"");
                context.startActivity(intent);
            }
        });

        bindCalloutHead(bean, mCivMapHead);

        // Positioned now, while still hidden, so the callout appears at the marker's spot once it
        // is shown after the delay.
        positionCellout(marker);

        // Runs 300 ms later on the callout's view; the marker is hidden only then, so the callout
        // replaces it in place.
        mRlCellout.postDelayed(new Runnable() {
            @Override
            public void run() {
                marker.setVisible(false);

                mRlCellout.setVisibility(View.VISIBLE);
                expandCallout();
            }
        }, 300);

        return true;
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

    /**
     * Re-tapping the current tab does nothing; otherwise the selection moves, markers and callout
     * are cleared, and a new request is sent if a centre is known.
     */
    private void selectMeisheType(int index) {
        if (index != selectedTypeIndex) {
            if (selectedTypeIndex != -1) {
                typeViews.get(selectedTypeIndex).setSelected(false);
            }

            typeViews.get(index).setSelected(true);
            clearMarkers();
            hideCallout();

            // Must be set before loadNearbyUsers, which reads it to choose the type label.
            selectedTypeIndex = index;

            if (currentLatLng != null) {
                loadNearbyUsers(currentLatLng.latitude, currentLatLng.longitude);
            }
            AppUtils.logInfo(typeViews.get(index).getX()+"");
            AppUtils.logInfo(meisheTypeGroup.getScrollX()+"");
            // Keeps the tapped tab inside the middle third of the screen: with a 1080 px screen, a
            // tab whose left edge is 800 px past the scroll position (over 720) scrolls right by
            // its width, and one at 300 px (under 360) scrolls left by its width.
            if(typeViews.get(index).getX()-meisheTypeGroup.getScrollX()>AppUtils.getScreenWidth((Activity) context)*2/3){
                meisheTypeGroup.smoothScrollBy(typeViews.get(index).getWidth(), 0);//往右移动
            }else if(typeViews.get(index).getX()-meisheTypeGroup.getScrollX()<AppUtils.getScreenWidth((Activity) context)/3){
                meisheTypeGroup.smoothScrollBy(-typeViews.get(index).getWidth(), 0);//往左移动
            }

        }
    }

    private void positionCellout(Marker marker) {
        // Converts the marker's map position to screen pixels and offsets the callout by the x54
        // and x108 dimensions; a marker at (500, 800), with those resolving to 54 and 108 px, puts
        // the callout at (446, 692).
        int x = aMap.getProjection().toScreenLocation(marker.getPosition()).x;
        int y = aMap.getProjection().toScreenLocation(marker.getPosition()).y;

        mRlCellout.setX(x - getResources().getDimension(R.dimen.x54));
        mRlCellout.setY(y - getResources().getDimension(R.dimen.x108));
    }

    /**
     * Gives the marker a scaled placeholder icon at once, then loads the user's head image into a
     * CircleImageView and, on success, uses that view as the icon and recycles the placeholder
     * bitmap; on error the placeholder stays.
     */
    private void addUserMarker(MapSysListBean.DataBean user,final Marker marker) {

        final CircleImageView circleView = new CircleImageView(context);
        circleView.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.x108), (int) getResources().getDimension(R.dimen.x108)));

        circleView.setBorderWidth((int) getResources().getDimension(R.dimen.x3));
        // Gender 0 gets the pink border and any other value the action bar colour; bindCalloutHead
        // applies the same rule.
        if(user.getGender()==0){
            circleView.setBorderColor(getResources().getColor(R.color.pink));
        }else{
            circleView.setBorderColor(getResources().getColor(R.color.actionBarColor));
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.emptyphoto), (int) getResources().getDimension(R.dimen.x108), (int) getResources().getDimension(R.dimen.x108), true)));
        // circleView is never added to a layout; fromView renders it as the icon only after
        // Picasso has set the image.
        Picasso.with(context).load(ImageUtils.buildSizedUrl(context,"http://image.example/" + user.getHeadUrl(),R.dimen.x100, R.dimen.x100)).noFade().into(circleView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                Bitmap bitmapTemp=null;

                // The placeholder bitmap is taken before setIcon replaces it, because afterwards
                // the marker's icons no longer reference it.
                ArrayList<BitmapDescriptor> bitmapDescriptorTemp=marker.getIcons();
                if( bitmapDescriptorTemp!=null&&bitmapDescriptorTemp.size()>0){
                    bitmapTemp=marker.getIcons().get(0).getBitmap();
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(circleView));
                marker.setVisible(true);
                bitmapDescriptorTemp=marker.getIcons();
                // free the placeholder bitmap once the real head image is shown
                if(bitmapTemp!=null&&!bitmapTemp.isRecycled()){
                    bitmapTemp.recycle();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void clearMarkers() {
        // Removes every tracked marker from the map and empties the list, so the next addMarkers
        // starts from none.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    private void hideCallout() {
        mRlCellout.setVisibility(View.GONE);
    }

    /**
     * Styles the callout head like a marker icon but with the x5 border width, and loads the image
     * through ImageLoadUtils rather than Picasso.
     */
    private void bindCalloutHead(MapSysListBean.DataBean user,CircleImageView head)  {
        head.setBorderWidth((int) getResources().getDimension(R.dimen.x5));
        if(user.getGender()==0){
            head.setBorderColor(getResources().getColor(R.color.pink));
        }else{
            head.setBorderColor(getResources().getColor(R.color.actionBarColor));
        }
        ImageLoadUtils.loadImage(head, user.getHeadUrl());
    }

    /**
     * Reads latitude from index 2 and longitude from index 1, stores them as the current centre
     * and moves the camera there at zoom 15. Blank entries are skipped, and an unparseable one is
     * logged and ignored, leaving the camera where it was.
     */
    private void moveToLocation(List<String> locationInfo) {
        if (!TextUtils.isEmpty(locationInfo.get(2)) && !TextUtils.isEmpty(locationInfo.get(1))) {
            try {
                double latitude = Double.valueOf(locationInfo.get(2));
                double longitude = Double.valueOf(locationInfo.get(1));
                currentLatLng = new LatLng(latitude, longitude);

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15.0F));
            } catch (NumberFormatException exception) {
                Log.d("Map", exception.toString());
            }
        }
    }

    private void showUsers(List<MapSysListBean.DataBean> users) {

        addMarkers(users);
    }

    private void addMarkers(List<MapSysListBean.DataBean> users) {

        // Each user gets a marker at its coordinates that carries the bean as its object, which
        // onMarkerClick reads back; the icon is set afterwards by addUserMarker.
        for(int i=0;i<users.size();i++){

            LatLng latLng = new LatLng(users.get(i).getLaititude(), users.get(i).getLongitude());
            Marker marker = aMap.addMarker(new MarkerOptions().draggable(true));
            marker.setPosition(latLng);
            marker.setObject(users.get(i));
            markers.add(marker);
            addUserMarker(users.get(i), marker);
        }
    }



    /**
     * Builds one tab view per label in list order and adds it to the row; each tab's click selects
     * its own index.
     */
    private void initMeisheTypes() {
        typeViews = new ArrayList<>();

        for (int i = 0; i < meisheTypes.size(); i++) {
            String type = meisheTypes.get(i);

            View typeView = View.inflate(context, R.layout.item_type_meishelistview, null);
            TextView typeText = (TextView) typeView.findViewById(R.id.item_tv_meishelist);
            typeText.setText(type);

            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMeisheType(position);
                }
            });

            typeViews.add(typeView);
            meisheType.addView(typeView);
        }
    }

    private void initMapIfNeeded() {
        // The map is fetched and configured only on the first call; later calls reuse aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMapSettings();
        }
    }

    private void setupMapSettings() {

        // Registers this fragment for every map callback and turns on the location layer, which
        // makes AMap call activate; AMap's own zoom and location buttons are hidden, and the
        // screen's location button is handled in onClick instead.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Enabled last, after setLocationSource, so the location layer already has its source when
        // it starts.
        aMap.setMyLocationEnabled(true);
    }

    private void setupEmptyState() {


    }

    private void expandCallout() {
        // Grows the callout group's width from 0 to the x426 dimension over 300 ms, setting the
        // layout params on each frame so the group is laid out again.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int)getResources().getDimension(R.dimen.x426));

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = mRlCelloutGroup.getLayoutParams();
                lp.width = width;

                mRlCelloutGroup.setLayoutParams(lp);
            }
        });

        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

}
