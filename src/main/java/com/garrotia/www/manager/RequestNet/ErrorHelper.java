/*
 * Turns any request failure into feedback for the user. Transport, HTTP and parsing failures each
 * get a fixed toast. An ApiException is split by its error code: one code leads to re-login, one
 * to a force-update event that is posted at most once, and any other code toasts the server
 * message. Both subscriber classes send their onError here, so it runs once for each failed
 * request they observe.
 */
package com.garrotia.www.manager.RequestNet;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.garrotia.www.BaseApp;
import com.garrotia.www.bean.ForceUpdateInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ToastUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorHelper {

    /**
     * 统一处理请求错误
     */
    public static void handleError(Throwable e) {
        Log.e("ApiErrorHelper", "handleCommonError: ", e);
        // Checks run from top to bottom and the first type that matches wins, so a throwable that
        // fits none of them falls through to the unknown-error toast.
        if (e instanceof HttpException) {//一般为服务器内部错误
            ToastUtils.showToast(BaseApp.getContext(), "服务暂不可用");
        } else if (e instanceof IOException) { //网络错误
            ToastUtils.showToast(BaseApp.getContext(), "连接失败");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            ToastUtils.showToast(BaseApp.getContext(), "解析失败");
        } else if (e instanceof ApiException) {
            if (((ApiException) e).getErrorCode()==213){
                ToastUtils.showToast(BaseApp.getContext(), e.getMessage());
                // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                // for startActivity to work from here.
                Intent intent =new Intent(BaseApp.getContext(),PreLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(intent);
            }else if (((ApiException) e).getErrorCode()==301){ //强制更新
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                // The cast expects code 301 to carry a ForceUpdateInfo extra, as
                // GsonResponseBodyConverter attaches when isForceUpdate holds; a null extra casts
                // to null without error.
                bundle.putSerializable("extra",(ForceUpdateInfo)((ApiException) e).getExtra());
                // The isUpdating preference works as a latch. The first 301 sets it to 1 and posts
                // event 56, and later 301 errors post nothing while it stays non-zero.
                if (PreferenceStore.getInstance(BaseApp.getContext()).getInt("isUpdating")== 0){
                    PreferenceStore.getInstance(BaseApp.getContext()).putInt("isUpdating",1);
                    EventBus.getDefault().post(EventMessage.create(56, bundle));
                }
            }else{
                ToastUtils.showToast(BaseApp.getContext(), e.getMessage());
            }
        } else {
            ToastUtils.showToast(BaseApp.getContext(), "未知错误");
        }
    }
}
