/*
 * Runs AMap location updates in the background for the life of the service, asking for
 * high-accuracy fixes with address data. Each successful fix goes three ways: to a city lookup
 * whose 200 result saves the fix and city id in PreferenceStore, to the server when the user is
 * logged in, and to EventBus as a sticky BundleHolder. The stored systemLocationSuccess flag
 * records the first outcome. A saved fix sets it to 1 when it is not already 1 and posts event 29.
 * A failure sets it to 2 only while it is 0 and posts event 35.
 */
package com.garrotia.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garrotia.www.BaseApp;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.CityIdInfo;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.bus.BundleHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 后台定位服务
 */

public class LocationService extends Service implements AMapLocationListener {


    /**
     * Created in startLocation when the service is created; onDestroy stops and releases the
     * client and nulls the field.
     */
    private AMapLocationClientOption clientOption = null;
    private AMapLocationClient locationClient = null;
    /**
     * True until this service instance first writes the u-prefixed keys; it is per instance, while
     * systemLocationSuccess in preferences persists across instances.
     */
    private boolean firstLocationPending = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Location starts once per service instance here, since onCreate runs only when the service is
     * created, not on each start request.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startLocation();
    }

    @Override
    public void onDestroy() {
        // Updates are stopped before the client itself is destroyed.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * 开始定位
     **/
    private void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        clientOption = new AMapLocationClientOption();
        // 设置定位需要返回地址信息
        clientOption.setNeedAddress(true);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位时间间隔10分钟
        clientOption.setInterval(600000);
        // 设置定位参数
        locationClient.setLocationOption(clientOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 经纬度上传
     *
     * @param latitude
     * @param longitude
     */
    private void uploadLocation(double latitude, double longitude) {
        // Uploads only when both stored flags, loginStatus and loginCamera, are true; otherwise
        // the fix is not sent.
        PreferenceStore store = PreferenceStore.getInstance(this);
        boolean loginStatus = store.getBoolean("loginStatus");
        boolean isLogin = store.getBoolean("loginCamera");
        if (!loginStatus || !isLogin) {
            return;
        }

        // The API takes longitude first, the reverse of this method's parameters.
        RetrofitManager.getInstance().getApiService().modifyLocation(longitude, latitude)
                .enqueue(new Callback<NormalBackInfo>() {

                    @Override
                    public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                        Log.e("LocationService", "onFailure: ", t);
                    }

                    @Override
                    public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                        // Retrofit gives a null body for non-2xx responses, which arrive here,
                        // while network errors go to onFailure; a 200 code inside the body is
                        // success.
                        NormalBackInfo info = response.body();
                        if (info == null) {
                            Log.e("LocationService", "onResponse: ", new Throwable("info is null"));
                        } else {
                            if (info.code == 200) {
                                Log.d("LocationService", "onResponse() returned: location update success!");
                            } else {
                                Log.d("LocationService", "onResponse() returned: location update failure!");
                            }
                        }
                    }
                });
    }

    /**
     * 请求城市信息
     *
     * @param cityName
     * @param cityCode
     * @param latitude
     * @param longitude
     */
    private void fetchCityId(String cityName, String cityCode, double latitude, double longitude) {
        // The lookup runs on an io thread and its result is handled on the main thread, so
        // saveLocation runs after onLocationChanged has returned.
        RetrofitManager.getInstance().getApiService().locateCity(cityName, cityCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    public void handleResult(BaseResult objectBaseResult) {
                        super.onNext(objectBaseResult);
                        // Only a 200 result is saved; the data is turned into a string and parsed
                        // as CityIdInfo, and any other code drops this fix from the stored
                        // location.
                        if (objectBaseResult.getCode() == 200) {
                            String data = objectBaseResult.getData().toString();
                            CityIdInfo info = GsonUtils.fromJson(data, CityIdInfo.class);
                            String cityId = info.getCityId();
                            saveLocation(cityId, cityName, latitude, longitude, cityCode);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to BaseResult and handled as above.
                        handleResult((BaseResult) o);
                    }
                });
    }

    /**
     * 定位保存
     *
     * @param cityId
     * @param cityName
     * @param latitude
     * @param longitude
     * @param cityCode
     */
    private void saveLocation(String cityId, String cityName, double latitude, double longitude, String cityCode) {
        /**
         * 保存起来
         */
        PreferenceStore prefs = PreferenceStore.getInstance(LocationService.this);
        // Every resolved fix overwrites the current location keys.
        prefs.putString("latitude", String.valueOf(latitude));
        prefs.putString("longitude", String.valueOf(longitude));
        prefs.putString("cityId", cityId);
        prefs.putString("cityName", cityName);
        prefs.putString("cityCode", cityCode);
        int i = PreferenceStore.getInstance(BaseApp.getInstance()).getInt("systemLocationSuccess");
        // The u-prefixed copy and flag value 1 are written once. With the flag at 0 or 2 and
        // firstLocationPending true, this fix is copied, the flag becomes 1, sticky event 29 is
        // posted and firstLocationPending turns false. With the flag already 1, nothing here runs.
        if (firstLocationPending && i != 1){
            prefs.putString("ulatitude", String.valueOf(latitude));
            prefs.putString("ulongitude", String.valueOf(longitude));
            prefs.putString("ucityCode", cityCode);
            prefs.putInt("systemLocationSuccess", 1);
            EventBus.getDefault().postSticky(EventMessage.create(29, null));
            firstLocationPending = false;
        }
        Log.d("LocationService", "服务定位saveData() returned: " + cityId + cityName);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is a successful fix; any other code is a failure reported with its
            // info.
            if (aMapLocation.getErrorCode() == 0) {
                //定位类型
                aMapLocation.getLocationType();//获取当前定位结果来源
                String cityCode = aMapLocation.getCityCode();//城市编码
                double latitude = aMapLocation.getLatitude();//获取纬度
                double longitude = aMapLocation.getLongitude();//获取经度
                // The city lookup is asynchronous, so the upload and sticky broadcast below happen
                // before this fix is saved to preferences.
                fetchCityId(aMapLocation.getCity(), cityCode, latitude, longitude);
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                //上传定位信息给服务器
                uploadLocation(latitude, longitude);
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getAdCode();//地区编码
                // The whole AMapLocation is posted as a parcelable under amapLocation in a sticky
                // BundleHolder, so a subscriber registering later still gets the latest fix.
                Bundle bundle = new Bundle();
                bundle.putParcelable("amapLocation", aMapLocation);
                EventBus.getDefault().postSticky(new BundleHolder(bundle));
            } else {
                //记录错误信息，ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

                int i = PreferenceStore.getInstance(BaseApp.getInstance()).getInt("systemLocationSuccess");
                // Only a failure while the flag is still 0 marks it 2 and posts event 35. A second
                // failure, or one after a success has set it to 1, posts nothing.
                if (i == 0){
                    PreferenceStore.getInstance(BaseApp.getInstance()).putInt("systemLocationSuccess", 2);
                    EventBus.getDefault().post(EventMessage.create(35, null));
                }
            }
        }

    }

}
