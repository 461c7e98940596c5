/*
 * Static helpers cover three areas: fields of the signed-in user's profile, network and device
 * state, and small screen or keyboard chores. Most profile methods follow one path: read the
 * "userData" string from PreferenceStore, turn it into a UserInfo.DataBean with
 * SerializationUtils.deserialize, and read or set one field. They fall back to "" or 0 when the
 * string is empty or deserialization returns null. The network checks all start from
 * ConnectivityManager's active NetworkInfo, and getNetworkType then splits mobile links by proxy
 * setting and, through isFastMobileNetwork, by radio type. Other helpers read "userToken" and
 * "userId" from the same store or query platform services directly.
 */
package com.garrotia.www.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.garrotia.www.BaseApp;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.config.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AppUtils {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The metrics come from the activity's default display, so the result is that display's
        // width in pixels at call time, not the width of any single view.
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static void retryRongCloudConnect() {
        // The attempt count lives in preferences, so the cap holds across calls. With 29 stored, a
        // call writes 30 and posts event 57; the next call reads 30 and does nothing until the
        // stored count is below 30 again.
        int i = PreferenceStore.getInstance(BaseApp.getContext()).getInt("reConnectRongCloud");
        if (i < 30) {
            // Pre-increment means the stored value counts this attempt, so a stored 0 becomes 1.
            PreferenceStore.getInstance(BaseApp.getContext()).putInt("reConnectRongCloud", ++i);
            EventBus.getDefault().post(EventMessage.create(57, null));
        }
    }

    public static void setChiefUserFlag(Context context,String isChiefUser){
        String data = PreferenceStore.getInstance(context).getString("userData");
        // When no user data is stored, the flag is not touched.
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userInfo!=null){
                userInfo.setIsChiefUser(isChiefUser);
            }
            SerializationUtils.serialize(userInfo);
        }
    }

    public static void logInfo(String msg) {
        Log.i("info", "------->" + msg);
    }

    /**
     * Returns true only when an active network exists, reports isConnected, and is in state
     * CONNECTED. Any exception, such as one from a null context, is logged and gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Log.v("error", ex.toString());
        }
        return false;
    }

    public static String getUserToken(Context mContext){
        return PreferenceStore.getInstance(mContext).getString("userToken");
    }

    public static void hideKeyboard(Activity act) {
        if (act != null) {
            try {
                // hide virtual keyboard
                InputMethodManager inputMethodManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the focused view's window token. When nothing has
                // focus, getCurrentFocus returns null, the exception is caught and printed, and
                // the keyboard stays as it is.
                inputMethodManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setPhotoPrivacy(Context context,String photoPrivacy){
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userInfo!=null){
                userInfo.setPhotoPrivacy(photoPrivacy);
            }
            SerializationUtils.serialize(userInfo);
        }
    }

    public static int getUserId(Context context){
        int userId;
        // Reads userId as an int first. If that read throws, the value is read as a string,
        // parsed, and written back as an int, so later calls succeed on the first read. A missing
        // or non-numeric string makes Integer.parseInt throw NumberFormatException, which is not
        // caught.
        try {
            userId = PreferenceStore.getInstance(context).getInt("userId");
        } catch (Exception e) {
            userId = Integer.parseInt(PreferenceStore.getInstance(context).getString("userId"));
            PreferenceStore.getInstance(context).putInt("userId", userId);
        }
        return userId;
    }

    public static boolean isActivityForeground(Context context, String className) {
        // A null context or empty class name returns false before any system service is queried.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        // Only the top activity of the most recent running task is checked. The match is on the
        // fully qualified class name, so a simple name such as MainActivity never matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            Log.d("AppUtils", "isActivityForeground: " + cpn.getClassName());
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String getIsBestImg(Context context){
        String isBestImg = "";
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userInfo!=null){
                // The field is returned as stored, so a null field gives null rather than the ""
                // default.
                isBestImg = userInfo.getIsBestImg();
            }
        }
        return isBestImg;
    }

    public static int getIsChiefUser(Context context){
        int isChiefUser = 0;
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userInfo!=null){
                String s = userInfo.getIsChiefUser();
                // An empty or null flag leaves the result at 0. "1" yields 1, and a non-numeric
                // flag makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(s)){
                    isChiefUser = Integer.parseInt(s);
                }
            }
        }
        return isChiefUser;
    }

    public static String getStudentIdCard(Context context){
        String studentIdCard = "";
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userInfo!=null){
                studentIdCard = userInfo.getStudentIdCard();
            }
        }
        return studentIdCard;
    }

    public static String getInvitationCode(Context context){
        String code = "";
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userInfo!=null){
                code = userInfo.getInvitationCode();
            }
        }
        return code;
    }

    public static String getPhotoPrivacy(Context context){
        String photoPrivacy = "";
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userInfo!=null){
                photoPrivacy = userInfo.getPhotoPrivacy();
            }
        }
        return photoPrivacy;
    }

    public static int getUserType(Context context){
        String data = PreferenceStore.getInstance(context).getString("userData");
        int type = 0;
        // Unlike the getters above, this one deserializes without first checking for an empty
        // string. A type of "2" yields 2; a null or non-numeric type throws NumberFormatException.
        UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
        if (userInfo!=null){
            type = Integer.parseInt(userInfo.getType());
        }
        return type;
    }

    public static String getNickName(Context context){
        String data = PreferenceStore.getInstance(context).getString("userData");
        // There is no empty-string check here either. The result is "" only when deserialization
        // gives null; otherwise it is the stored nickname, which may itself be null.
        UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
        String nickName = "";
        if (userInfo!=null){
            nickName = userInfo.getNickName();
        }
        return nickName;
    }

    public static String getLevelName(Context context){
        String data = PreferenceStore.getInstance(context).getString("userData");
        // Same lookup and fallback as getNickName, applied to the level name.
        UserInfo.DataBean userInfo = (UserInfo.DataBean) SerializationUtils.deserialize(data);
        String levelName = "";
        if (userInfo!=null){
            levelName = userInfo.getLevelName();
        }
        return levelName;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // A missing device id is turned into "", so callers need not check for null.
        if (deviceId==null){
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 获取UserData中的手机号
     */
    public static String getPhone(Context context) {
        String phone = "";
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userData = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userData != null) {
                phone = userData.getPhone();
            }
        }
        return phone;
    }
    public static String getHeadUrl(Context context) {
        String headUrl = "";
        String data = PreferenceStore.getInstance(context).getString("userData");
        if (!TextUtils.isEmpty(data)){
            UserInfo.DataBean userData = (UserInfo.DataBean) SerializationUtils.deserialize(data);
            if (userData != null) {
                headUrl = userData.getHeadUrl();
            }
        }
        return headUrl;
    }

    /**
     * 检查当前网络是否可用
     */

    public static boolean isNetworkAvailable(Context context)

    {

        // Applies the same test as isNetworkConnected, but a null context returns false up front
        // and exceptions from the system service are not caught.
        boolean result = false;

        if (context == null)

            return false;

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {

            NetworkInfo info = connectivity.getActiveNetworkInfo();

            if (info != null && info.isConnected()) {

                if (info.getState() == NetworkInfo.State.CONNECTED) {

                    result = true;

                }

            }

        }

        return result;

    }


    /**
     * 获取当前网络类型
     */
    public static int getNetworkType(Context context) {
        // Result codes: 0 when not connected or when the type is neither WIFI nor MOBILE, and 4
        // for WIFI. For MOBILE the code is 1 when a system proxy host is set, otherwise 3 or 2
        // from isFastMobileNetwork. For example, LTE with no proxy gives 3 and EDGE with no proxy
        // gives 2.
        int netType = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {

            String typeName = networkInfo.getTypeName();

            if (typeName.equalsIgnoreCase("WIFI")) {

                netType = 4;

            } else if (typeName.equalsIgnoreCase("MOBILE")) {

                // A non-empty default proxy host decides the mobile case on its own, before radio
                // speed is checked.
                String proxyHost = android.net.Proxy.getDefaultHost();

                netType = TextUtils.isEmpty(proxyHost)

                        ? (isFastMobileNetwork(context) ? 3 : 2)

                        : 1;

            }

        }

        return netType;

    }

    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // EVDO 0/A/B, HSDPA, HSUPA, HSPA, HSPAP, UMTS, EHRPD and LTE count as fast. The other
        // listed types and any type absent from this switch fall to false, so they are treated as
        // slow.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no dimen named status_bar_height, and the
        // height then stays 0.
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isWechatInstalled(Context context){
        // ShareSDK is initialized on every call before the platform is fetched. isClientValid then
        // reports whether the Wechat client is usable on this device.
        cn.sharesdk.framework.ShareSDK.initSDK(context);
      return  ShareSDK.getPlatform(context,Wechat.NAME).isClientValid();

    }
}
