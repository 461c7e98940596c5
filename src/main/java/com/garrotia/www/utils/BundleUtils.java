/*
 * Packs order details into Bundles under fixed key names, for screens that read them back by those
 * keys.
 */
package com.garrotia.www.utils;

import android.os.Bundle;

import java.util.ArrayList;

public class BundleUtils {
    /**
     * Parameters map to keys by position, not by name: title goes under placeName, time under
     * shotDate, place under cityName and status under tabName.
     */
    public static Bundle buildShootBundle(String title, String time, String place, String orderId,
                                          String img, String name, String seviceName, String status,
                                          ArrayList<String> imgs) {
        Bundle bundle = new Bundle();
        bundle.putString("placeName", title);
        bundle.putString("shotDate", time);
        bundle.putString("cityName", place);
        bundle.putString("orderId", orderId);
        bundle.putString("firstImg", img);
        bundle.putString("userName", name);
        bundle.putString("serviceUserName", seviceName);
        bundle.putString("tabName", status);
        bundle.putStringArrayList("imgs", imgs);
        return bundle;
    }

    /**
     * Keys again follow position rather than parameter names: datetime is stored as levelName,
     * place as serviceUserHeadUrl, creatTime as serviceLevelIntegral, invitationCode as
     * userHeadUrl and status as type. Readers must go by these keys.
     */
    public static Bundle buildServiceBundle(String title, String datetime, String place, String creatTime,
                                            String invitationCode, String detail, String name,
                                            ArrayList<String> imgs, String status, String orderId){
        Bundle bundle = new Bundle();
        bundle.putString("serviceUserName", title);
        bundle.putString("levelName", datetime);
        bundle.putString("serviceUserHeadUrl", place);
        bundle.putString("serviceLevelIntegral", creatTime);
        bundle.putString("userHeadUrl", invitationCode);
        bundle.putString("content", detail);
        bundle.putString("userName", name);
        bundle.putString("type", status);
        bundle.putStringArrayList("imgs",imgs);
        bundle.putString("orderId",orderId);
        return bundle;
    }
}
