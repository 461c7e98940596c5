/*
 * Turns push notifications into navigation. createPushPopup builds an in-app banner showing the
 * push text; tapping it dismisses the banner and hands the JSON payload to handlePushClick.
 * handlePushClick parses the payload into PushCustomInfo, sends a logged-out user to
 * PreLoginActivity, and otherwise passes the page type and id to goActivity. goActivity maps each
 * page type to a screen, using the loginCamera preference to pick photographer or customer
 * screens, and starts every screen with FLAG_ACTIVITY_NEW_TASK so the context need not be an
 * Activity. uploadPushToken separately sends the current push token to the server.
 */
package com.garrotia.www.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.PushCustomInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.ConversationListActivity;
import com.garrotia.www.ui.activitys.DailiActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MoneyActivity;
import com.garrotia.www.ui.activitys.MyActivitiesActivity;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.SystemMessageActivity;
import com.garrotia.www.ui.activitys.UserWalletActivity;
import com.tencent.android.tpush.XGPushConfig;

import org.greenrobot.eventbus.EventBus;

public class PushUtils {

    /**
     * Only builds the popup; the caller must show it. The payload string is read from the bundle
     * now and captured by the click listener, and the height comes from the x100 dimension
     * resource.
     */
    public static PopupWindow createPushPopup(Bundle bundle, final Context context) {
        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.parseColor("#AAff6363"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(bundle.getString("content"));
        final String customContent = bundle.getString("customContent");
        final PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.x100));
        popupWindow.setAnimationStyle(R.style.notificationAnim);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePushClick(customContent, popupWindow, context);
            }
        });
        return popupWindow;
    }


    public static void uploadPushToken() {
        String token = XGPushConfig.getToken(BaseApp.getContext());
        // Nothing is sent when the push SDK has no token yet. Otherwise the request runs on the IO
        // scheduler and its result is delivered on the main thread to a NoProgressSubscriber with
        // no overrides.
        if (!TextUtils.isEmpty(token)) {
            RetrofitManager.getInstance().getApiService()
                    .savePushToken(token)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<BaseResult>() {
                    });
        }
    }

    private static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param pageType  跳转类型
     * @param targetUrl orderId
     */
    public static void goActivity(String pageType, String targetUrl, final Context context, boolean launchMainActivityFirst) {
        //需要跳转的界面
        if (launchMainActivityFirst) {
            // With launchMainActivityFirst set, MainActivity is started before the target screen;
            // handlePushClick passes false.
            startMainActivity(context);
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        // loginCamera picks photographer over customer screens for order_detail and profit_detail,
        // and is required for activity_list.
        boolean loginCamera = preferenceStore.getBoolean("loginCamera");
        // A null pageType makes this String switch throw NullPointerException. When called from
        // handlePushClick, that exception is caught and printed there.
        switch (pageType) {
            case "my_mjactivity_list":
                Log.i("XGPushUtils", "goActivity: 摄影师端-我发起的活动列表");
                Intent intent1 = new Intent(context, MyActivitiesActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                break;

            case "message_list":
                Log.i("XGPushUtils", "goActivity: 消息列表");
                Intent intent2 = new Intent(context, ConversationListActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                break;

            case "system_message_list":
                Log.i("XGPushUtils", "goActivity: 系统消息列表");
                Intent intent3 = new Intent(context, SystemMessageActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
                break;

            case "my_agent_list"://经纪人
                Log.i("XGPushUtils", "goActivity: 经纪人 收到被绑定的推送");
                Intent intent4 = new Intent(context, DailiActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent4);
                break;

            case "rank_list":
                Log.i("XGPushUtils", "goActivity: 摄影师端-跳转到我的排行榜");
                MainActivityLauncher.startMainActivityNewTask(context, 3);
                break;

            case "order_detail":
                Log.i("XGPushUtils", "goActivity: 订单详情。如果我是摄影师，那么应该是进入摄影师订单详情。");
                Intent intent = new Intent();

                boolean b = !loginCamera;
                if (b) {
                    intent.setClass(context, NewUserOrderDetailActivity.class);
                } else {
                    intent.setClass(context, NewCOrderDetailActivity.class);
                }
                // The order id travels as a sticky UrlHolder event rather than an intent extra. It
                // is posted before the screen starts, so the detail screen can pick it up once it
                // registers; EventBus keeps the sticky event until it is removed or replaced.
                EventBus.getDefault().postSticky(new UrlHolder(targetUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;

            case "activity_list":
                Log.i("XGPushUtils", "goActivity: 摄影师端抢单列表");
                // Customers get no navigation for this type. For photographers, event 12 is posted
                // before MainActivity starts and is not sticky, so only subscribers already
                // registered receive it.
                if (loginCamera) {
                    Intent intent6 = new Intent(context, MainActivity.class);
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EventBus.getDefault().post(new EventMessage(12, null));
                    context.startActivity(intent6);
                }
                break;

            case "profit_detail":
                Log.i("XGPushUtils", "goActivity: 我的钱包或者收益明细");
                Intent intent7;
                if (loginCamera) {
                    intent7 = new Intent(context, MoneyActivity.class);
                } else {
                    intent7 = new Intent(context, UserWalletActivity.class);
                }
                intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent7);
                break;

            case "main":
                Log.i("XGPushUtils", "goActivity: 主页");
                Intent intent8 = new Intent(context, MainActivity.class);
                intent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent8);
                break;

            default:
                // Unknown page types open MainActivity, the same as "main".
                Log.i("XGPushUtils", "goActivity: 执行默认动作，转移到主页");
                Intent intent9 = new Intent(context, MainActivity.class);
                intent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent9);
                break;
        }
    }

    private static void handlePushClick(String customContent, PopupWindow popupWindow, Context context) {
        // The banner is dismissed before parsing, so a bad payload still closes it. Parse errors
        // and a null type inside the payload throw and are caught below.
        popupWindow.dismiss();
        try {
            PushCustomInfo ci = GsonUtils.fromJson(customContent, PushCustomInfo.class);
            if (ci != null) {
                //判断是否登录
                boolean loginStatus = PreferenceStore.getInstance(context).getBoolean("loginStatus");
                // Logged-out users go to the pre-login screen and the payload's target is dropped.
                if (!loginStatus) {
                    Intent intent = new Intent(context, PreLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // 如果已经登录，跳转 type,id
                    String pageJumpingType = ci.getType().getPageJumpingType();
                    // The payload id is passed as targetUrl, which order_detail uses as the order
                    // reference.
                    goActivity(pageJumpingType, ci.getId(), context, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
