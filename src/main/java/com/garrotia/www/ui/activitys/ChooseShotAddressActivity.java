/*
 * Lets the user pick a shooting location on an AMap map and registers the choice with the server.
 * initViews loads the saved coordinates and centres the map. Each time the camera settles, a
 * reverse geocode on a worker thread fills poiItems with nearby points and the list is refreshed.
 * Typing requests input tips into a second list, and picking a tip runs a keyword POI search whose
 * first hit moves the camera; skipPoiUpdate keeps that move from overwriting the search results.
 * Tapping a point resolves a city id, then creates the place and posts a NamedSize event carrying
 * its title and new id.
 */
package com.garrotia.www.ui.activitys;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garrotia.www.R;
import com.garrotia.www.adapter.PoiResultAdapter;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CityIdInfo;
import com.garrotia.www.bean.CreateMjPlaceInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.SuccessEvent;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.LocationHelper;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 拍摄地点选择 显示用户当前位置周边的兴趣点 方便用户选择定位
 */
public class ChooseShotAddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView
        .OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, PoiSearch
                .OnPoiSearchListener {
    private static final String TAG = "ChooseShotAddressActivity";

    /**
     * Set while a keyword search is in flight so the next camera-settle reverse geocode keeps the
     * search results. It is consumed once in onCameraChangeFinish, and only when that geocode
     * returns an address, or cleared when the search returns no items.
     */
    private boolean skipPoiUpdate = false;

    /**
     * The views below are assigned by the view binder and are null again after unbind.
     */
    @BindView(R.id.autocomplete_lv)
    ListView mAutoListView;

    @BindView(R.id.chooseshotaddress_address_et)
    EditText mEdit;

    @BindView(R.id.chooseshotaddress_lv)
    ListView mListView;

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.back_iv)
    ImageView mBackIv;

    /**
     * Created on the first refreshPoiList call and reused afterwards.
     */
    private PoiResultAdapter poiAdapter;

    /**
     * Backing list for TipAdapter, refilled in place by onGetInputtips; tap positions in
     * mAutoListView index into it.
     */
    private List<Tip> tipList = new ArrayList<>();

    /**
     * Shared by the camera-settle geocode, the keyword search and the geocode callback, which all
     * clear or append in place; tap positions in mListView index into it.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    private AMap aMap;

    private String keyword;

    /**
     * City scope for input tips and keyword searches. It is seeded from preferences in initMap and
     * overwritten by each successful camera-settle geocode, which runs on a worker thread.
     */
    private String cityCode;

    /**
     * The saved user position, handed to the POI adapter when that adapter is created.
     */
    private LatLonPoint currentPoint;

    /**
     * Name of the last tapped tip, reused by onGeocodeSearched as the new item's title and as the
     * search keyword.
     */
    private String selectedName;

    private PoiSearch poiSearch;

    /**
     * The latest query. onPoiSearched ignores any result whose query is not equal to it, so an
     * older search that finishes late is dropped.
     */
    private PoiSearch.Query searchQuery;

    /**
     * Moved by pixels to the map centre after each camera settle.
     */
    private Marker marker;

    /**
     * Set by the sticky event handler; it decides whether the campus-only title check applies on
     * selection.
     */
    private int orderType;

    /**
     * Never changed in this class, so every search asks for page 0.
     */
    private int pageNum = 0;

    private ApiService apiService;

    /**
     * Parsed from the stored user data in initData and sent as the first argument of addPlace; it
     * stays 0 if no user data is found.
     */
    private int shotType;

    private PreferenceStore prefs;

    /**
     * Starts an asynchronous POI search. An empty keyword does nothing and leaves skipPoiUpdate
     * unchanged.
     */
    private void searchPoi(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Set before the search because its first hit moves the camera, and that move triggers
            // a reverse geocode that would otherwise replace the results.
            skipPoiUpdate = true;
            /** 先通过inputtips获取相关关键字
             * 再将选中的关键字放入poi搜索
             */
            // keyword 要搜索的内容
            // cityCode 城市code
            searchQuery = new PoiSearch.Query(keyword, "汽车服务|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施"
                    , cityCode);
            // Results arrive in onPoiSearched, at most 30 per page.
            searchQuery.setPageSize(30);
            searchQuery.setPageNum(pageNum);
            poiSearch = new PoiSearch(this, searchQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Sends the chosen place to the server. It does nothing if initData has not yet set
     * apiService.
     */
    private void createPlace(String cityId, String poiId, String title, String
            snippet, double longitude, final double latitude) {
        if (apiService != null) {
            // cityId must be a decimal integer string, or parseInt throws NumberFormatException
            // before any request is sent.
            apiService.addPlace(shotType, poiId, title, snippet, Integer.parseInt(cityId), longitude, latitude)
                    .enqueue(new Callback<CreateMjPlaceInfo>() {
                        @Override
                        public void onFailure(Call<CreateMjPlaceInfo> call,
                                              Throwable t) {
                            ErrorHelper.handleError(t);
                        }

                        @Override
                        public void onResponse(Call<CreateMjPlaceInfo> call,
                                               Response<CreateMjPlaceInfo> response) {
                            CreateMjPlaceInfo info = response.body();
                            if (info != null) {
                                // Only code 200 posts the NamedSize event with the title and the
                                // server's place id. Code 213 opens PreLoginActivity, and any
                                // other code shows the server message.
                                if (info.getCode() == 200) {
                                    // 发送创建的地点ID
                                    int placeId = info.getData().getPlaceId();
                                    EventBus.getDefault().post(new NamedSize(title, placeId));
                                } else if (info.getCode() == 213) {
                                    NavigationUtils.startActivity
                                            (ChooseShotAddressActivity.this, PreLoginActivity.class);
                                } else {
                                    ToastUtils.show
                                            (ChooseShotAddressActivity.this,
                                                    info.getMessage());
                                }
                                Log.d(TAG, "getCreateMjPlaceInfo onResponse() returned: " + info.getMessage());
                            } else {
                                Log.e(TAG, "onResponse: ", new Throwable("info is null"));
                            }
                        }
                    });
        }
    }

    /**
     * Looks up the server's city id from the city name and code on an io thread. On the main
     * thread it then passes that id to createPlace.
     */
    private void resolveCityAndCreate(String poiId, String title, String snippet, String adCode, String cityName
            , double longitude, double latitude) {
        RetrofitManager.getInstance()
                .getApiService()
                .locateCity(cityName, adCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        super.onNext(baseResult);
                        // Any code other than 200 ends here, so no place is created and this
                        // method shows nothing to the user.
                        if (baseResult.getCode() == 200) {
                            // The data payload is turned into text with toString and parsed as
                            // CityIdInfo.
                            CityIdInfo idInfo = GsonUtils
                                    .fromJson(baseResult.getData().toString(),
                                            CityIdInfo.class);
                            String cityId = idInfo.getCityId();
                            createPlace(cityId, poiId, title, snippet, longitude, latitude);
                        }
                    }
                });
    }

    /**
     * Requires prefs to be set. Without a saved latitude and longitude it only shows a toast, and
     * aMap, marker and the camera listener stay unset.
     */
    private void initMap() {
        String latitude = prefs.getString("ulatitude");
        String longitude = prefs.getString("ulongitude");
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // currentPoint comes from the preference keys, while the marker and camera use the
            // location cache; the two are read separately.
            currentPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
            cityCode = prefs.getString("ucityCode");

            if (aMap == null) {
                aMap = mMapView.getMap();
            }
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false); // 缩放按钮
            List<String> cache = LocationHelper.getInstance(this).getUserLocationCache();
            // The cache holds longitude at index 1 and latitude at index 2. LatLng takes latitude
            // first, so the order is reversed when building pLatLng.
            double lonCache = Double.parseDouble(cache.get(1));
            double latCache = Double.parseDouble(cache.get(2));
            final LatLng pLatLng = new LatLng(latCache, lonCache);
            marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap
                            .locationicon)))
                    .position(pLatLng)
                    .draggable(true));
            // Zoom 20 is the close level used both for the first view and for search hits.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pLatLng, 20));

            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                // Fires after user drags and also after the moveCamera call in onPoiSearched.
                @Override
                public void onCameraChangeFinish(final CameraPosition cameraPosition) {
                    // 改变后，按地图中心点逆地理编码，刷新周边兴趣点
                    final LatLng target = cameraPosition.target;
                    // getFromLocation is a blocking network call, so it runs off the UI thread.
                    // The list update, marker and list refresh are posted back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GeocodeSearch geocodeSearch = new GeocodeSearch
                                    (ChooseShotAddressActivity.this);
                            // Looks for an address within a 1000 metre radius of the new map
                            // centre, in AMap coordinates.
                            RegeocodeQuery query = new RegeocodeQuery(new
                                    LatLonPoint(target.latitude, target.longitude), 1000, GeocodeSearch.AMAP);

                            RegeocodeAddress address = null;
                            // Any failure leaves address null, so nothing on screen changes for
                            // that settle.
                            try {
                                address = geocodeSearch.getFromLocation(query);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (address != null) {
                                // 查询出 cityname 和 citycode
                                String cityName = address.getCity();
                                String province = address.getProvince();
                                // When the city is empty, the province name is used in its place.
                                if (TextUtils.isEmpty(cityName)) {
                                    cityName = province;
                                }
                                // cityCode is updated even when the POI refresh below is skipped.
                                cityCode = address.getCityCode();
                                // After a keyword search has moved the camera, this keeps the
                                // search results and the marker as they are and consumes the flag.
                                if(skipPoiUpdate){
                                    skipPoiUpdate = false;
                                    return;
                                }
                                final List<PoiItem> items = address.getPois();
                                // Copied into final locals because the UI runnable runs later, and
                                // cityCode may change again in the meantime.
                                final String finalCityCode = cityCode;
                                final String finalCityName = cityName;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The list contents are replaced in place, so the existing
                                        // adapter sees the change on refresh.
                                        if (poiItems.size() > 0) {
                                            poiItems.clear();
                                        }
                                        poiItems.addAll(items);
                                        // 为查询出的 poiitem 赋值 cityname 和 citycode
                                        for (PoiItem item : poiItems) {
                                            item.setCityCode(finalCityCode);
                                            item.setCityName(finalCityName);
                                        }
                                        // Keeps the marker on the map centre: the centre's
                                        // latitude and longitude are converted to a screen pixel,
                                        // and the marker is placed there.
                                        Projection proj = aMap.getProjection();
                                        Point p = proj.toScreenLocation(target);
                                        marker.setPositionByPixels(p.x, p.y);
                                        refreshPoiList();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
        } else {
            ToastUtils.show(this, "定位失败，请手动定位后重试");
        }
    }

    /**
     * The first call creates the adapter; later calls only notify it. The item click listener is
     * set again on every call.
     */
    private void refreshPoiList() {
        if (poiAdapter == null) {
            poiAdapter = new PoiResultAdapter(poiItems, currentPoint);
            mListView.setAdapter(poiAdapter);
        } else {
            poiAdapter.notifyDataSetChanged();
        }
        mListView.setOnItemClickListener(this);
    }

    private void showCampusNotice() {
        DialogUtils.showPaySuccessDialog(this, "为保障学生安全\n校园拍拍摄地点仅限校园内", "我知道了", null);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_chooseshotaddress, null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reads prefs, so initViews must already have run. Also wires the text, focus and list
     * listeners.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void initData() {
        mEdit.addTextChangedListener(this);
        mListView.setOnItemClickListener(this);
        mAutoListView.setOnItemClickListener(this);

        // Focus shows the tips list and hides the POI list. Losing focus hides the keyboard, and
        // switches back to the POI list only when the text is empty.
        mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    AppUtils.hideKeyboard(ChooseShotAddressActivity.this);
                    String searchText = mEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(searchText)) {
                        mAutoListView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAutoListView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }
        });

        apiService = RetrofitManager.getInstance().getApiService();
        String userString = prefs.getString("userData");
        // shotType stays 0 when no user data deserializes. A non-numeric type makes parseInt
        // throw.
        UserInfo.DataBean dataBean = (UserInfo.DataBean) SerializationUtils.deserialize(userString);
        if (dataBean == null) {
            Log.e(TAG, "initData: ", new Throwable("userData is empty!"));
        } else {
            shotType = Integer.parseInt(dataBean.getType());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(this);

        prefs = PreferenceStore.getInstance(this);

        mMapView.onCreate(savedState);

        initMap();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle forwarded: resume after super, and pause and
        // destroy before super.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Being sticky, it also receives the latest such event posted before this subscriber
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOrderType(EventMessage eventMessage) {
        // Other message types are ignored.
        if (eventMessage.getType() == 46) {
            Bundle data = eventMessage.getData();
            orderType = data.getInt("orderType");
        }
    }

    /**
     * Reruns the keyword search with the current edit text; an empty field starts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuccess(SuccessEvent event) {
        keyword = mEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            searchPoi(keyword);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only status 1000 with at least one address is used. The first address becomes a new item
        // titled selectedName, which is appended to poiItems, and then a keyword search for
        // selectedName starts.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult
                    .getGeocodeAddressList().size() > 0) {
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);

                PoiItem item = new PoiItem(geocodeAddress.getAdcode(), geocodeAddress.getLatLonPoint(), selectedName,
                        geocodeAddress.getFormatAddress());
                item.setCityCode(cityCode);
                item.setCityName(geocodeAddress.getCity());
                poiItems.add(item);
                searchPoi(selectedName);
            } else {
                Log.e(TAG, "onGeocodeSearched: ", new Throwable("no geosearch result"));
            }
        } else {
            Log.e(TAG, "onGeocodeSearched: ", new Throwable("erro code" + i));
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        if (i == 1000) {// 正确返回
            // tipList is cleared and refilled, so positions tapped in mAutoListView match these
            // tips.
            if (tipList.size() > 0) {
                tipList.clear();
            }
            tipList.addAll(list);
            // A new adapter is made for every result.
            TipAdapter tipAdapter = new TipAdapter(tipList);
            mAutoListView.setAdapter(tipAdapter);
            tipAdapter.notifyDataSetChanged();
        } else {
            Log.e(TAG, "onGetInputtips: ", new Throwable(String.valueOf(i)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mAutoListView) {
            // 按选中的提示词搜索兴趣点
            selectedName = tipList.get(position).getName();
            if (!TextUtils.isEmpty(selectedName)) {
                // Clearing first empties the visible list while the search runs.
                if (poiItems.size() > 0) {
                    poiItems.clear();
                    if (poiAdapter != null) {
                        poiAdapter.notifyDataSetChanged();
                    }
                }
                searchPoi(selectedName);
                mEdit.setText(selectedName);
                mAutoListView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        } else {
            // In the POI list branch, position indexes poiItems.
            PoiItem poiItem = poiItems.get(position);
            if (poiItem != null) {
                String poiId = poiItem.getPoiId();
                String title = poiItem.getTitle();
                // For campus shot order types the title must contain the character 学. Otherwise
                // the notice is shown and the screen stays open.
                if (OrderTypes.isSchoolShotType(orderType)) {
                    if (!title.contains("学")) {
                        showCampusNotice();
                        return;
                    }
                }
                String snippet = poiItem.getSnippet();
                String cityCode = poiItem.getCityCode();
                String cityName = poiItem.getCityName();
                LatLonPoint point = poiItem.getLatLonPoint();
                double longitude = point.getLongitude();
                double latitude = point.getLatitude();
                // The POI's city code goes into the adCode slot of the lookup. finish() closes the
                // screen right after the request starts, and the place id arrives later through
                // the NamedSize event.
                resolveCityAndCreate(poiId, title, snippet, cityCode, cityName, longitude, latitude);
                finish();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Results from any query but the latest searchQuery are dropped.
                if (poiResult.getQuery().equals(searchQuery)) {
                    if (poiItems.size() > 0) {
                        poiItems.clear();
                    }
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    poiItems.addAll(pois);
                    List<SuggestionCity> searchSuggestionCitylist = poiResult
                            .getSearchSuggestionCitys();
                    // A non-empty result refreshes the list and moves the camera to the first
                    // point at zoom 20; skipPoiUpdate protects this move.
                    if (poiItems != null && poiItems.size() > 0) {
                        LatLonPoint point = poiItems.get(0).getLatLonPoint();
                        refreshPoiList();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point
                                .getLongitude()), 20));
                    } else {
                        // An empty result clears the flag, since no camera move follows. The
                        // no-result toast appears only when AMap offers no suggested cities
                        // either.
                        skipPoiUpdate = false;
                        if (searchSuggestionCitylist == null || searchSuggestionCitylist.size() <= 0) {
                            Log.i(TAG, "onPoiSearched: " + getString(R.string.no_result));
                            ToastUtils.show(this, getString(R.string.no_result));
                        }
                    }
                }
            } else {
                Log.i(TAG, "onPoiSearched: " + getString(R.string.no_result));
                ToastUtils.show(this, getString(R.string.no_result));
            }
        } else {
            Log.e(TAG, "onPoiSearched: ", new Throwable(String.valueOf(i)));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-empty edit starts an input tips request scoped to cityCode, answered in
        // onGetInputtips. Empty text sends nothing, so the old tips stay.
        String newText = s.toString().trim();
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, cityCode);
            Inputtips inputtips = new Inputtips(this, inputtipsQuery);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
        }
    }

    /**
     * Shows the name of each tip in the list it was given.
     */
    class TipAdapter extends BaseAdapter {
        private List<Tip> tips;

        public TipAdapter(List<Tip> tips) {
            this.tips = tips;
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public Object getItem(int position) {
            return tips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; only positions are used.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, and convertView is not reused.
            convertView = View.inflate(parent.getContext(), R.layout.item_autocomplement, null);
            TextView tv = (TextView) convertView.findViewById(R.id.text);
            tv.setText(tips.get(position).getName());
            return convertView;
        }
    }
}
