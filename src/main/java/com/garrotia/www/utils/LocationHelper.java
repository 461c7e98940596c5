/*
 * Obtains a single location fix per start through the AMap client, stores its city code,
 * coordinates and city name in PreferenceStore, and serves stored location data as four-string
 * lists. getInstance creates the one instance, whose constructor calls init. init builds the
 * client, attaches this object as the listener and starts locating. The fix arrives later in
 * onLocationChanged, so reads return empty strings until stored values exist.
 */
package com.garrotia.www.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper implements AMapLocationListener {

    private static LocationHelper instance;

    /**
     * Holds the application context, so the singleton does not keep an activity alive.
     */
    private Context context;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption clientOption = null;

    private void saveLocation(String cityCode, double latitude, double longitude, String cityName) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        preferenceStore.putString("ucityCode", cityCode);
        // Doubles are stored as text, so readers get them back as strings.
        preferenceStore.putString("ulatitude", String.valueOf(latitude));
        preferenceStore.putString("ulongitude", String.valueOf(longitude));
        preferenceStore.putString("ucityName", cityName);
    }

    private void startLocating() {
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取详细地址
        clientOption.setNeedAddress(true);
        //设置单次定位
        clientOption.setOnceLocation(true);

        clientOption.setWifiActiveScan(true);
        clientOption.setMockEnable(false);
        // The client uses this option, not the battery-saving one set in init.
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }

    private LocationHelper() {

    }

    private LocationHelper(Context context) {
        this.context = context.getApplicationContext();
        init();
    }

    /**
     * The application context from the first call is kept for the life of the process, and later contexts are
     * ignored.
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void init() {
        // Calling init again replaces the client and starts another single fix.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        clientOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationListener(this);
        startLocating();
    }

    /**
     * When the "chagecity" flag is set, returns the u-prefixed values that saveLocation writes;
     * otherwise returns the same fields from keys without the prefix.
     */
    public List<String> getCityInfo() {
        if (PreferenceStore.getInstance(context).getBoolean("chagecity")) {
            return getUserLocationCache();
        }
        return getLocationCache();
    }

    // 缓存信息定位
    public List<String> getLocationCache() {
        // The list order is city code, longitude, latitude, city name, unlike saveLocation's
        // latitude-then-longitude parameters; absent keys come back as empty strings.
        List<String> list = new ArrayList<>();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        list.add(preferenceStore.getString("cityCode"));
        list.add(preferenceStore.getString("longitude"));
        list.add(preferenceStore.getString("latitude"));
        list.add(preferenceStore.getString("cityName"));
        return list;
    }

    public List<String> getUserLocationCache() {
        List<String> list = new ArrayList<>();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        list.add(preferenceStore.getString("ucityCode"));
        list.add(preferenceStore.getString("ulongitude"));
        list.add(preferenceStore.getString("ulatitude"));
        list.add(preferenceStore.getString("ucityName"));
        return list;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each successful fix overwrites the previously stored values.
        if (aMapLocation.getErrorCode() != 0) {
            // Any non-zero error code leaves the stored values unchanged.
            return;
        }
        String cityCode = aMapLocation.getCityCode();
        String cityName = aMapLocation.getCity();
        saveLocation(cityCode, aMapLocation.getLatitude(), aMapLocation.getLongitude(), cityName);
    }
}
