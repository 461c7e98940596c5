/*
 * Lets the user pick a place on a map and returns it as a chat location message. initViews centres
 * a marker on the cached user position. After every camera stop, the map centre is
 * reverse-geocoded on a worker thread to fill the nearby-place list. Typing requests input tips;
 * picking a tip, or receiving a NoteBean event, starts a keyword place search whose first hit
 * recentres the map. refreshPoiList rebuilds addressItems from pois in order, and a place click
 * records the title, coordinates and static-map URI that the send button passes to the
 * LocationSender callback.
 */
package com.garrotia.www.ui.activitys;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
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
import com.garrotia.www.adapter.AddressAdapter;
import com.garrotia.www.api.ApiService;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.bus.NoteBean;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.LocationSender;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ToastUtils;

import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RongAddressActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Only set in locateAndShowMap, and only when a cached location exists.
     */
    private AMap aMap;
    @BindView(R.id.autocomplete_lv)
    ListView mAutoListView;
    @BindView(R.id.chooseshotaddress_address_et)
    EditText mEdit;
    @BindView(R.id.chooseshotaddress_lv)
    ListView mListView;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.back_tv)
    TextView mBackTv;
    @BindView(R.id.send_tv)
    TextView mSendTv;
    /**
     * Scopes place searches and input tips. It is first read from preferences, then replaced by
     * the city code of each reverse-geocoded map centre.
     */
    private String cityCode;
    private AddressAdapter addressAdapter;
    private Marker centerMarker;
    /**
     * Cached user position, passed to the AddressAdapter when that adapter is first created.
     */
    private LatLonPoint locationPoint;
    private PreferenceStore cacheHelper = null;
    /**
     * Page index sent with each place query, starting at the first page (0).
     */
    private int pageNum = 0;
    private String searchKeyword;
    private PoiSearch poiSearch;
    /**
     * The most recent place query. onPoiSearched ignores results whose query is not equal to it,
     * so an older search that finishes late cannot overwrite newer results.
     */
    private PoiSearch.Query poiQuery;
    /**
     * Set when a keyword search starts. The camera move that search causes triggers a
     * reverse-geocode whose places must not replace the search results, so that callback clears
     * the flag and skips the refresh instead.
     */
    private boolean searchInProgress = false;
    private List<Tip> tips = new ArrayList<>();
    /**
     * Places backing mListView. refreshPoiList copies them into addressItems in the same order, so
     * a row position indexes both lists.
     */
    private List<PoiItem> pois = new ArrayList<>();
    private List<AddressItem> addressItems = new ArrayList<>();
    /**
     * Name of the last clicked input tip, which is also the keyword searched for it.
     */
    private String selectedName;

    /**
     * Latitude of the clicked place. It starts at 0, which onClick treats as nothing selected.
     */
    private double selectedLatitude;

    private double selectedLongitude;
    private Uri mapImageUri;
    private String selectedTitle;
    private ApiService userModel;
    private int userType;

    /**
     * Builds a static map image URL centred on the point, with a marker labelled A, at zoom 17,
     * scale 2 and size 150*150. The service takes longitude first, so latitude 31.2 and longitude
     * 121.5 give location=121.5,31.2.
     */
    private Uri buildStaticMapUri(double latitude, double longitude) {
        return Uri.parse("http://restapi.amap.com/v3/staticmap" +
                "?location=" + longitude + "," + latitude +
                "&zoom=17&scale=2&size=150*150" +
                "&markers=mid,,A:" + longitude + "," + latitude +
                "&key=YOUR_AMAP_KEY"
        );
    }

    /**
     * Starts an asynchronous place search for the keyword in the current city, limited to the
     * listed category types and to 30 results per page; the result arrives in onPoiSearched. An
     * empty keyword is ignored and leaves searchInProgress untouched.
     */
    private void searchPois(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Set before the query so that the camera move made on success is not treated as a
            // user drag.
            searchInProgress = true;

            poiQuery = new PoiSearch.Query(keyword, "汽车服务|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", cityCode);
            poiQuery.setPageSize(30);
            poiQuery.setPageNum(pageNum);
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Reads the cached coordinates and city code, drops a draggable marker there, zooms to it, and
     * registers a listener that reverse-geocodes each final camera position. Without both cached
     * coordinates the map is never fetched and a toast asks the user to locate manually.
     */
    private void locateAndShowMap() {
        String latitudeStr = cacheHelper.getString("ulatitude");
        String longitudeStr = cacheHelper.getString("ulongitude");
        if (!TextUtils.isEmpty(latitudeStr) && !TextUtils.isEmpty(longitudeStr)) {

            // The stored strings must parse as doubles, or parseDouble throws here.
            locationPoint = new LatLonPoint(Double.parseDouble(latitudeStr), Double.parseDouble(longitudeStr));
            cityCode = cacheHelper.getString("cityCode");
            if (aMap == null) {
                aMap = mMapView.getMap();
            }
            aMap.getUiSettings().setZoomControlsEnabled(false);//设置默认缩放按钮
            //将center点移到地图中心
            LatLng center = new LatLng(locationPoint.getLatitude(), locationPoint.getLongitude());
            // An anchor of 0.5,0.5 centres the icon on the point, so the marker sits exactly on
            // the map centre.
            centerMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.locationicon)))
                    .position(center)
                    .draggable(true)
            );
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 20));
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(final CameraPosition position) {
                    final LatLng target = position.target;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GeocodeSearch geocoderSearch = new GeocodeSearch(RongAddressActivity.this);
                            LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
                            // Looks up the address and nearby places within a radius of 1000
                            // around the new centre.
                            RegeocodeQuery query = new RegeocodeQuery(point, 1000, "autonavi");
                            RegeocodeAddress regeocode = null;
                            try {
                                regeocode = geocoderSearch.getFromLocation(query);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (regeocode != null) {
                                String city = regeocode.getCity();
                                String province = regeocode.getProvince();
                                // When the result has no city, the province name is used instead.
                                if (TextUtils.isEmpty(city)) {
                                    city = province;
                                }
                                final String cityName = city;
                                final RegeocodeAddress address = regeocode;
                                // The shared fields, marker and list are updated back on the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cityCode = address.getCityCode();
                                        // 搜索引起的镜头移动不刷新周边列表
                                        if (searchInProgress) {
                                            searchInProgress = false;
                                        } else {
                                            if (pois.size() > 0) {
                                                pois.clear();
                                            }
                                            // The nearby places replace the list, and each is
                                            // tagged with the current city code and name.
                                            pois.addAll(address.getPois());
                                            for (PoiItem pi : pois) {
                                                pi.setCityCode(cityCode);
                                                pi.setCityName(cityName);
                                            }
                                            // Converts the centre to screen pixels and pins the
                                            // marker to that screen position.
                                            Projection pe = aMap.getProjection();
                                            Point p = pe.toScreenLocation(target);
                                            centerMarker.setPositionByPixels(p.x, p.y);//定位每次移动
                                            refreshPoiList();
                                        }
                                    }
                                });

                            }
                        }
                    }).start();
                }
            });
        } else {
            //定位失败。获取不到位置信息
            ToastUtils.show(this, "定位失败，请手动定位后重试");
        }
    }

    /**
     * Rebuilds addressItems as one unselected item per place title, in pois order, which also
     * drops any earlier selection. The adapter is created on first use; later calls only notify it
     * of the changed list it was built with.
     */
    private void refreshPoiList() {
        if (addressItems.size() > 0) {
            addressItems.clear();
        }
        for (int i = 0; i < pois.size(); i++) {
            AddressItem addressItem = new AddressItem();
            PoiItem poiItem = pois.get(i);
            addressItem.title = poiItem.getTitle();
            addressItems.add(addressItem);
        }
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(addressItems, locationPoint);
            mListView.setAdapter(addressAdapter);
        } else {
            addressAdapter.notifyDataSetChanged();
        }
        mListView.setOnItemClickListener(this);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_rongaddress, null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void initData() {
        mBackTv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
        mEdit.addTextChangedListener(this);
        mListView.setOnItemClickListener(this);
        mAutoListView.setOnItemClickListener(this);
        mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    AppUtils.hideKeyboard(RongAddressActivity.this);
                } else {
                    mAutoListView.setVisibility(View.VISIBLE);
                }
            }
        });
        userModel = RetrofitManager.getInstance().getApiService();
        UserInfo.DataBean dataBean = (UserInfo.DataBean) SerializationUtils.deserialize(cacheHelper.getString("userData"));
        if (dataBean == null) {
            Log.e("ChooseShotAddressActivity", "initData: ", new Throwable("userData is empty!"));
        } else {
            // The cached type must be a numeric string, or parseInt throws; with no cached data
            // userType stays 0.
            userType = Integer.parseInt(dataBean.getType());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void initViews() {
        cacheHelper = PreferenceStore.getInstance(this);
        // The MapView needs onCreate before locateAndShowMap calls getMap on it.
        mMapView.onCreate(savedState);
        locateAndShowMap();
    }

    @Override
    protected void onResume() {
        // The MapView gets each activity lifecycle step forwarded, here and in onPause and
        // onDestroy.
        super.onResume();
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

    @Override
    public void onClick(View v) {
        if (v == mBackTv) {
            finish();

        }
        if (v == mSendTv) {
            LocationMessage locationMessage = LocationMessage.obtain(selectedLatitude, selectedLongitude, selectedTitle, mapImageUri);
            // A zero coordinate counts as unset, because the selection fields start at 0 before
            // any place is clicked.
            if (selectedLatitude == 0 || selectedLongitude == 0 || TextUtils.isEmpty(selectedTitle) || mapImageUri == null) {
                LocationSender.getInstance().getCallback().onFailure("定位失败");
            } else {
                LocationSender.getInstance().getCallback().onSuccess(locationMessage);
            }
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuccess(NoteBean bean) {
        searchKeyword = mEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchPois(searchKeyword);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);

                PoiItem poiItem = new PoiItem(address.getAdcode(), address.getLatLonPoint(), selectedName, address.getFormatAddress());
                poiItem.setCityCode(cityCode);
                poiItem.setCityName(address.getCity());
                pois.add(poiItem);

                // A matching successful result of this search clears pois, so the appended item
                // does not survive it.
                searchPois(selectedName);
            } else {
                Log.e("ChooseShotAddressActivity", "onGeocodeSearched: ", new Throwable("no geosearch result"));
            }


        } else {
            Log.e("ChooseShotAddressActivity", "onGeocodeSearched: ", new Throwable("erro code" + i));
        }

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int i) {
        if (i == 1000) {
            if (tips.size() > 0) {
                tips.clear();
            }
            tips.addAll(tipList);
            TipAdapter tipAdapter = new TipAdapter(tips);
            mAutoListView.setAdapter(tipAdapter);
            tipAdapter.notifyDataSetChanged();
        } else {
            Log.e("ChooseShotAddressActivity", "onGetInputtips: ", new Throwable(String.valueOf(i)));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mAutoListView) {
            selectedName = tips.get(position).getName();
            if (!TextUtils.isEmpty(selectedName)) {
                if (pois.size() > 0) {
                    pois.clear();
                }
                refreshPoiList();
                searchPois(selectedName);
                // setText fires onTextChanged, which requests tips again for the chosen name.
                mEdit.setText(selectedName);
                mAutoListView.setVisibility(View.GONE);
            }
        } else {
            // The position indexes pois directly, matching the row that refreshPoiList built from
            // it.
            PoiItem poiItem = pois.get(position);
            if (poiItem != null) {
                for (int i = 0; i < addressItems.size(); i++) {
                    if (i == position) {
                        addressItems.get(i).selected = true;
                    } else {
                        addressItems.get(i).selected = false;
                    }
                }
                addressAdapter.notifyDataSetChanged();

                selectedTitle = poiItem.getTitle();
                System.out.println("item.getBusinessArea() " + poiItem.getBusinessArea() + "item.getTitle()"
                        + poiItem.getTitle() + "item.getSnippet()" + poiItem.getSnippet());
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                selectedLongitude = latLonPoint.getLongitude();
                selectedLatitude = latLonPoint.getLatitude();
                mapImageUri = buildStaticMapUri(selectedLatitude, selectedLongitude);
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
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条

                    if (this.pois.size() > 0) {
                        this.pois.clear();
                    }
                    ArrayList<PoiItem> searchResultPois = poiResult.getPois();
                    pois.addAll(searchResultPois);
                    List<SuggestionCity> searchSuggestionCitys = poiResult.getSearchSuggestionCitys();

                    if (pois != null && pois.size() > 0) {
                        LatLonPoint firstPoi = pois.get(0).getLatLonPoint();
                        refreshPoiList();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstPoi.getLatitude(), firstPoi.getLongitude()), 20));
                    } else if (searchSuggestionCitys != null && searchSuggestionCitys.size() > 0) {
                        //在当前城市下搜索的结果 为0，下面可以提示建议搜索城市
                        searchInProgress = false;
                        refreshPoiList();
                    } else {
                        searchInProgress = false;
                        refreshPoiList();
                        Log.i("ChooseShotAddressActivity", "onPoiSearched: " + getString(R.string.no_result));
                        ToastUtils.show(this, getString(R.string.no_result));

                    }
                }
            } else {
                // A null result or query clears the flag too, since no camera move will follow to
                // clear it.
                searchInProgress = false;
                Log.i("ChooseShotAddressActivity", "onPoiSearched: " + getString(R.string.no_result));
                ToastUtils.show(this, getString(R.string.no_result));
            }
        } else {
            searchInProgress = false;
            Log.e("ChooseShotAddressActivity", "onPoiSearched: ", new Throwable(String.valueOf(i)));
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        if (!TextUtils.isEmpty(text)) {
            InputtipsQuery inputTipsQuery = new InputtipsQuery(text, cityCode);
            Inputtips inputTips = new Inputtips(this, inputTipsQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }

    }

    /**
     * One row of mListView: the place title, and whether it is the clicked one.
     */
    public static class AddressItem {
        public String title;
        public boolean selected;
    }


    /**
     * Shows input tips by name. It reads the list it was given, which is the activity's tips list,
     * so changes to that list show up here.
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
        public Object getItem(int i) {
            return tips.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every id is 0, since only the row position is used here.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on each call and shows the tip's name.
            view = View.inflate(viewGroup.getContext(), R.layout.item_autocomplement, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(tips.get(i).getName());
            return view;
        }
    }
}
