/*
 * Resolves a typed city name through the AMap district search and applies the first city- or
 * province-level match. Its code, name and centre coordinates go into PreferenceStore, an EventBus
 * message announces the change, and the current screen is finished. One shared instance serves all
 * callers. getInstance must receive the city-picker Activity, because applyCity casts the stored
 * context to Activity, and startCitySearch must set the source before the asynchronous result
 * arrives.
 */
package com.garrotia.www.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.garrotia.www.config.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class CitySearcher implements DistrictSearch.OnDistrictSearchListener {
    private static CitySearcher instance;
    private String source;//客户端城市信息 用于标示区别摄影师端 或者C端
    /**
     * This field is static and replaced on every getInstance call, so a result is applied with
     * whichever context was passed last, not the one current when the search began.
     */
    private static Context context;
    private CitySearcher() {
    }

    /**
     * 单例模式创建对象
     * @param con
     * @return
     */
    public static CitySearcher getInstance(Context con) {
        context = con;
        if (instance == null) {
            instance = new CitySearcher();
        }
        return instance;
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult == null||districtResult.getDistrict() == null) {
            return;
        }

        // Items are scanned in result order and only the first at city or province level is
        // applied. When none qualifies, nothing is stored and the screen stays open.
        for (int i = 0; i < districtResult.getDistrict().size(); i++) {
            DistrictItem city = districtResult.getDistrict().get(i);
            if (city.getLevel().equals("city")
                    || city.getLevel().equals("province")) {//找到城市级别的信息
                applyCity(city);
                break;
            }
        }
    }

    private void applyCity(DistrictItem city) {
        LatLonPoint latLonPoint = city.getCenter();
        String name = city.getName();
        String citycode = city.getCitycode();
        String latitude = String.valueOf(latLonPoint.getLatitude());
        String longitude = String.valueOf(latLonPoint.getLongitude());
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        // source must be non-null here. Both branches write the same five city keys. "camera"
        // posts event 6 carrying cityCode and cityName; any other source posts event 43 with no
        // payload and also stores systemLocationSuccess as 1.
        if (source.equals("camera")){//当摄影师端选择城市时。
            preferenceStore.putBoolean("chagecity",true);
            preferenceStore.putString("ucityCode",citycode);
            preferenceStore.putString("ulatitude",String.valueOf(latitude));
            preferenceStore.putString("ulongitude",String.valueOf(longitude));
            preferenceStore.putString("ucityName",name);

            //传递信息
            Bundle bundle = new Bundle();
            bundle.putString("cityCode",citycode);
            bundle.putString("cityName",name);
            EventBus.getDefault().post(EventMessage.create(6,bundle));//通知修改城市

            ((Activity)context).finish();//关闭选择城市界面
        }else {
            preferenceStore.putBoolean("chagecity",true);
            preferenceStore.putString("ucityCode",citycode);
            preferenceStore.putString("ulatitude",String.valueOf(latitude));
            preferenceStore.putString("ulongitude",String.valueOf(longitude));
            preferenceStore.putString("ucityName",name);

            EventBus.getDefault().post(EventMessage.create(43,null));//通知主页修改城市信息
            preferenceStore.putInt("systemLocationSuccess",1);
            ((Activity)context).finish();//关闭选择城市界面
        }
    }

    /**
     * 根据提供的keyword 搜索city
     * @param keyword
     */
    private void searchCity(String keyword) {
        Context applicationContext =context.getApplicationContext();
        DistrictSearch districtSearch = new DistrictSearch(applicationContext);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);//传入关键字
        query.setKeywordsLevel("city");
        query.setShowBoundary(true);//是否返回边界值
        districtSearch.setQuery(query);

        districtSearch.setOnDistrictSearchListener(this);//绑定监听器
        // The result is delivered later to onDistrictSearched on this same instance.
        districtSearch.searchDistrictAsyn();//开始搜索
    }


    /**
     * 传递值
     *
     * 这里记得用于区别是摄影师段修改城市  还是C端修改城市  摄影师端为"camera"
     * @param keyword
     */
    public void startCitySearch(String keyword,String source) {
        this.source = source;
        searchCity(keyword);
    }

    public void cancelCityChange() {
        // Clears the change flag and posts event 8 without finishing any screen.
        PreferenceStore.getInstance(context).putBoolean("chagecity",false);
        EventBus.getDefault().post(EventMessage.create(8,null));
    }

}
