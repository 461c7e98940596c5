package com.garrotia.www.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.event.OrderEvent;
import com.garrotia.www.event.UnreadCountEvent;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.ConversationListActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MoneyActivity;
import com.garrotia.www.ui.activitys.MyActivitiesActivity;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.ui.activitys.SystemMessageActivity;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.UserUtils;

import java.util.Iterator;

import com.garrotia.www.bean.BaseBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    // Builds a readable dump of the push extras for logging.
    private static String formatExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it = json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next().toString();
                            sb.append(
                                    "\nkey:" + key + ", value: [" + myKey + " - " + json.optString(
                                            myKey) + "]");
                        }
                    } catch (JSONException e) {
                        Log.e("JPush", "Get message extra JSON error!");
                    }
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush",
                "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(
                        bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            reportRegistrationId(regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            String jsonStr = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            if (jsonStr.equals("hasNew")) {
                String contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
                Bundle jpushMediaBundle = new Bundle();
                jpushMediaBundle.putString("toUpload", contentType);
                EventBus.getDefault().postSticky(EventMessage.create(21, jpushMediaBundle));
            }
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + jsonStr);
            if (UserUtils.isAppForeground(context)) {
                handleCustomMessage(bundle, context);
            } else {
                showOrderNotification(bundle, context);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notfID = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            int newUnReadJPushCount = PreferenceStore.getInstance(BaseApp.getContext()).getInt("pushMsgCount") + 1;
            PreferenceStore.getInstance(BaseApp.getContext()).putInt("pushMsgCount", newUnReadJPushCount);
            EventBus.getDefault().postSticky(new UnreadCountEvent(newUnReadJPushCount));
            if (UserUtils.isAppForeground(context)) {
                dismissNotificationAndRoute(bundle, context, notfID);
            }
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notfID);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的exta: " + bundle.getString(
                    JPushInterface.EXTRA_EXTRA));
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知" + bundle.toString());
            int newUnReadJPushCount = PreferenceStore.getInstance(BaseApp.getContext()).getInt("pushMsgCount") - 1;
            PreferenceStore.getInstance(BaseApp.getContext()).putInt("pushMsgCount", newUnReadJPushCount);
            EventBus.getDefault().postSticky(new UnreadCountEvent(newUnReadJPushCount));
            handleOpenedNotification(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush",
                    "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface
                            .EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE,
                    false);
            Log.w("JPush",
                    "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void handleOpenedNotification(Context context, String extras) {
        JSONObject extrasObj;
        try {
            extrasObj = new JSONObject(extras);
            String contentType = extrasObj.optString("type");
            String contentId = extrasObj.optString("contentId");
            routeToPage(contentType, contentId, context);
        } catch (JSONException ex) {
            startMainActivity(context);
        }
    }

    private void startMainActivity(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }

    private void handleCustomMessage(Bundle bundle, Context context) {
        String jsonStr = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (AppUtils.isActivityForeground(context, NewUserOrderDetailActivity.class.getName())) {
            Bundle rootBundle = new Bundle();
            rootBundle.putString("new_sys_jpush_data", jsonStr);
            EventBus.getDefault().post(EventMessage.create(19, rootBundle));
        } else {
            JSONObject extrasObj;
            Bundle jpushExtra = new Bundle();
            extrasObj = new JSONObject();
            JSONObject messageObj;
            try {
                messageObj = new JSONObject(jsonStr);
                String order_id = messageObj.optString("orderId");
                extrasObj.put("type", bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
                extrasObj.put("contentId", order_id);
                jpushExtra.putString(JPushInterface.EXTRA_EXTRA, extrasObj.toString());
                jpushExtra.putString(JPushInterface.EXTRA_ALERT, "有摄影师竞标了您的活动，快去看看吧");
                EventBus.getDefault().post(EventMessage.create(5, jpushExtra));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissNotificationAndRoute(Bundle bundle, Context context, int notfID) {
        NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        nm.cancel(notfID);
        EventBus.getDefault().post(EventMessage.create(5, bundle));
    }

    private void reportRegistrationId(final String regId) {
        PreferenceStore sharedPrefs = PreferenceStore.getInstance(BaseApp.getContext());
        if (sharedPrefs.getBoolean("loginStatus")) {
            RetrofitManager.getInstance().getApiService().uploadRegistrationId(regId)
                    .enqueue(new RegisterIdCallback(this));
        }
    }

    private void routeToPage(String contentType, String contentId, Context context) {
        startMainActivity(context);
        PreferenceStore sharedPrefs = PreferenceStore.getInstance(BaseApp.getContext());
        boolean loginCamera = sharedPrefs.getBoolean("loginCamera");
        switch (contentType) {
            case "main":
                Log.i("JPush", "goActivity: 主页");
                Intent mainIntent = new Intent(BaseApp.getContext(), MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(mainIntent);
                break;
            case "message_list":
                Log.i("JPush", "goActivity: 消息列表");
                Intent messageListIntent = new Intent(
                        BaseApp.getContext(),
                        ConversationListActivity.class);
                messageListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(messageListIntent);
                break;
            case "system_message_list":
                Log.i("JPush", "goActivity: 系统消息列表");
                Intent sysMsgListIntent = new Intent(
                        BaseApp.getContext(),
                        SystemMessageActivity.class);
                sysMsgListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(sysMsgListIntent);
                break;
            case "my_wallet":
                Log.i("JPush", "goActivity: 我的钱包");
                Intent moneyIntent = new Intent(BaseApp.getContext(), MoneyActivity.class);
                moneyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(moneyIntent);
                break;
            case "mjorder_detail":
                Log.i("JPush", "goActivity: 订单详情。如果我是摄影师，那么应该是进入摄影师订单详情。");
                if (contentId.startsWith("8")) {
                    EventBus.getDefault().postSticky(new OrderEvent(contentId, 8));
                } else if (contentId.startsWith("2")) {
                    EventBus.getDefault().postSticky(new OrderEvent(contentId, 2));
                } else if (contentId.startsWith("5")) {
                    EventBus.getDefault().postSticky(new OrderEvent(contentId, 2));
                }
                Intent orderDetailIntent = new Intent();
                if (loginCamera) {
                    orderDetailIntent.setClass(BaseApp.getContext(), NewCOrderDetailActivity.class);
                } else {
                    orderDetailIntent.setClass(BaseApp.getContext(), NewUserOrderDetailActivity.class);
                }
                orderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(orderDetailIntent);
                break;
            case "my_mjactivity_list":
                Log.i("JPush", "goActivity: 摄影师端-我发起的活动列表");
                Intent myActivitiesIntent = new Intent(BaseApp.getContext(), MyActivitiesActivity.class);
                myActivitiesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(myActivitiesIntent);
                break;
            case "rank_list":
                Log.i("JPush", "goActivity: 摄影师端-跳转到我的排行榜");
                Intent rankIntent = new Intent(BaseApp.getContext(), MainActivity.class);
                rankIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(rankIntent);
                break;
            case "mjactivity_list":
                Log.i("JPush", "goActivity: 摄影师端抢单列表");
                if (loginCamera) {
                    Intent camActivitiesIntent = new Intent(BaseApp.getContext(), MainActivity.class);
                    camActivitiesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EventBus.getDefault().post(new EventMessage(12, null));
                    BaseApp.getContext().startActivity(camActivitiesIntent);
                }
                break;
            default:
                Log.i("JPush", "goActivity: 执行默认动作，转移到主页");
                Intent defaultIntent = new Intent(BaseApp.getContext(), MainActivity.class);
                defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getContext().startActivity(defaultIntent);
                break;
        }
    }

    private Notification buildOrderNotification(Context context, String contentId) {
        Intent intent = new Intent(context, NewUserOrderDetailActivity.class);
        intent.putExtra("orderId", contentId);
        if (contentId.startsWith("8")) {
            intent.putExtra("orderType", 8);
        } else {
            intent.putExtra("orderType", 2);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.garrotia)
                .setContentText("有摄影师竞标了您的活动，快去看看吧")
                .setAutoCancel(true)
                .setContentTitle("拍摄助手")
                .setContentIntent(pendingIntent);
        return mBuilder.build();
    }

    private void showOrderNotification(Bundle bundle, Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        String contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        String jsonStr = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        JSONObject messageObj;
        try {
            messageObj = new JSONObject(jsonStr);
            if ("mj_bid".equals(contentType)) {
                String order_id = messageObj.optString("orderId");
                Notification notification = buildOrderNotification(context, order_id);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                nm.notify(1, notification);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only logs whether the server stored the registration id.
     */
    private static class RegisterIdCallback implements Callback<BaseBean> {
        private final JPushReceiver receiver;

        RegisterIdCallback(JPushReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            Log.d("JPush", "uploadRegistrationId: " + (response.body() == null ? response.code() : response.body().getCode()));
        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            Log.e("JPush", "uploadRegistrationId failed", t);
        }
    }
}
