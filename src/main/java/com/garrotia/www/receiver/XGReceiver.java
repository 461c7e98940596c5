/*
 * Receives Tencent XG push callbacks and turns them into stored state and EventBus events. An
 * unread counter stored under pushMsgCount goes up when a notification is shown and down when one
 * is clicked, and each change is posted as a sticky CodeBean. Shown notifications with custom JSON
 * are routed by business type into events, and clicks open a page through PushUtils. Pass-through
 * text messages can post order-list badge events, while the tag and registration callbacks only
 * log.
 */
package com.garrotia.www.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrotia.www.BaseApp;
import com.garrotia.www.bean.HasNewInfo;
import com.garrotia.www.bean.PushCustomInfo;
import com.garrotia.www.bus.CodeBean;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.PushUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;

public class XGReceiver extends XGPushBaseReceiver {
    private static final String TAG = "XGReceiver";
    /**
     * Reads, adds one, stores, then posts sticky so subscribers that register later still get the
     * latest value; e.g. a stored 2 becomes 3 and CodeBean(3) is posted.
     */
    private void incrementPushMsgCount() {
        int pushMsgCount = PreferenceStore.getInstance(BaseApp.getInstance()).getInt("pushMsgCount");
        pushMsgCount += 1;
        PreferenceStore.getInstance(BaseApp.getInstance()).putInt("pushMsgCount", pushMsgCount);
        EventBus.getDefault().postSticky(new CodeBean(pushMsgCount));
    }

    /**
     * 来消息的时候动态刷新首页个人未读消息,取消订单中外拍自己可以去抢单的消息
     * 分发消息跳转到目的页面
     *
     * @param content       内容
     * @param customContent 根据不同跳转页面构建不同传参
     */

    private static void dispatchPushMessage(String content, String customContent, Context context) {
        // An exception from parsing or reading the type reaches the catch in
        // onNotifactionShowedResult, which logs it, before any event is posted.
        PushCustomInfo info = GsonUtils.fromJson(customContent, PushCustomInfo.class);
        String businessType = info.getType().getBusinessType();
        // An order_bid push while NewUserOrderDetailActivity is in the foreground is posted only
        // as event 19 carrying the raw JSON under new_sys_jpush_data; the early return skips the
        // general event 5 below.
        if (TextUtils.equals(businessType, "order_bid") &&
                AppUtils.isActivityForeground(context, NewUserOrderDetailActivity.class.getName())) {
            Bundle bundle = new Bundle();
            bundle.putString("new_sys_jpush_data", customContent);
            EventBus.getDefault().post(EventMessage.create(19, bundle));
            return;
        }
        // These two types add a sticky post, the order id in a UrlHolder or the parsed info
        // itself, and then still fall through to event 5.
        if (TextUtils.equals(businessType, "cancel_order_bid")) {
            EventBus.getDefault().postSticky(new UrlHolder(info.getId()));
        } else if (TextUtils.equals(businessType, "meipianbao_profit")) {
            // 刷新美片宝数据
            EventBus.getDefault().postSticky(info);
        }
        // Every path that does not return above posts event 5 with both the display text and the
        // raw custom JSON.
        Bundle bundle = new Bundle();
        try {
            bundle.putString("content", content);
            bundle.putString("customContent", customContent);
            EventBus.getDefault().post(EventMessage.create(5, bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of incrementPushMsgCount, called once per click; e.g. a stored 3 becomes 2 and
     * CodeBean(2) is posted.
     */
    private void decrementPushMsgCount() {
        int pushMsgCount = PreferenceStore.getInstance(BaseApp.getInstance()).getInt("pushMsgCount");
        pushMsgCount -= 1;
        PreferenceStore.getInstance(BaseApp.getInstance()).putInt("pushMsgCount", pushMsgCount);
        EventBus.getDefault().postSticky(new CodeBean(pushMsgCount));
    }

    /**
     * A code of 0 means the tag was deleted; any other value is the SDK's error code, and the
     * result is only logged.
     */
    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        if (context == null) {
            return;
        }
        String text = "";
        if (i == 0) {
            text = "\"" + s + "\"删除成功";
        } else {
            text = "\"" + s + "\"删除失败,错误码：" + i;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        if (context == null || xgPushClickedResult == null) {
            return;
        }
        String text = "";
        // Only a click changes the unread count or navigates; a dismissal just logs, and any other
        // action type logs an empty string.
        if (xgPushClickedResult.getActionType() == 0L) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + xgPushClickedResult;
            decrementPushMsgCount();
            String customContent = xgPushClickedResult.getCustomContent();
            // Navigation needs custom JSON; a payload that fails to parse is logged and no page
            // opens, though the count was already decremented.
            if (!TextUtils.isEmpty(customContent)) {
                try {
                    Log.d(TAG, "onNotifactionClickedResult: jump to！！！");
                    PushCustomInfo info = GsonUtils.fromJson(customContent, PushCustomInfo.class);
                    // The profit info is posted sticky on click as on display, so a subscriber
                    // registered after the click still receives it.
                    if (TextUtils.equals(info.getType().getBusinessType(), "meipianbao_profit")){
                        // 刷新美片宝数据
                        EventBus.getDefault().postSticky(info);
                    }
                    PushUtils.goActivity(info.getType().getPageJumpingType(), info.getId(), context, true);
                } catch (Exception e) {
                    Log.e(TAG, "onNotifactionClickedResult: ", e);
                }
            }
        } else if (xgPushClickedResult.getActionType() == 2L) {
            // 通知被清除啦。。。。
            // APP自己处理通知被清除后的相关动作
            text = "通知被清除 :" + xgPushClickedResult;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        if (context == null || xgPushShowedResult == null) {
            return;
        }
        Log.d(TAG, "onNotifactionShowedResult: " + xgPushShowedResult.toString());
        // The count rises for every shown notification, before and regardless of whether custom
        // content is present.
        incrementPushMsgCount();
        String customContent = xgPushShowedResult.getCustomContent();
        String content = xgPushShowedResult.getContent();
        // 获取自定义key-value
        if (!TextUtils.isEmpty(customContent)) {
            // The try keeps a malformed payload inside this callback; the counter update above
            // still stands.
            try {
                XGReceiver.dispatchPushMessage(content, customContent, context);
            } catch (Exception e) {
                Log.e(TAG, "onNotifactionShowedResult: ", e);
            }
        }


    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Error code 0 means registration succeeded and the device token is logged; otherwise the
        // code is logged with the result.
        if (errorCode == 0) {
            text = message + "注册成功";
            Log.d(TAG, "onRegisterResult: TOKEN--" + message.getToken());
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        if (context == null) {
            return;
        }
        String text = "";
        if (i == 0) {
            text = "\"" + s + "\"设置成功";
        } else {
            text = "\"" + s + "\"设置失败,错误码：" + i;
        }

        Log.d(TAG, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        String text = "收到消息:" + xgPushTextMessage.toString();
        // 获取自定义key-value
        String customContent = xgPushTextMessage.getCustomContent();
        // Pass-through messages act only when the custom JSON parses as HasNewInfo with
        // messageContent exactly hasNew.
        if (customContent != null && customContent.length() != 0) {
            try {
                HasNewInfo info = GsonUtils.fromJson(customContent, HasNewInfo.class);
                String messageContent = info.getMessageContent();
                if (messageContent != null && TextUtils.equals(messageContent, "hasNew")) {
                    String contentType = info.getContentType();
                    Bundle bundle = new Bundle();
                    // Content type picks the badge position posted with event 21:
                    // listWithToBePhotographed gives redPos 1, listWithDone gives 4, and any other
                    // type posts nothing.
                    if (TextUtils.equals(contentType, "listWithToBePhotographed")) {
                        bundle.putString("redPos", "1");
                        EventBus.getDefault().post(EventMessage.create(21, bundle));   // 订单待拍摄
                    } else if (TextUtils.equals(contentType, "listWithDone")) {
                        bundle.putString("redPos", "4");
                        EventBus.getDefault().post(EventMessage.create(21, bundle));   // 订单已拍摄
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);

    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        if (context == null) {
            return;
        }
        String text = "";
        if (i == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + i;
        }
        Log.d(TAG, text);
    }
}
