package com.garrotia.www.order.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bus.CountHolder;
import com.garrotia.www.bus.CreateOrderEvent;
import com.garrotia.www.bus.PositionInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.dialog.TypeDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.CalendarListActivity;
import com.garrotia.www.ui.activitys.ChooseCustomActivity;
import com.garrotia.www.ui.activitys.ChooseOrderTypeActivity;
import com.garrotia.www.ui.activitys.ChooseShotAddressActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.ui.activitys.PaymentActivity;
import com.garrotia.www.ui.activitys.TypeVpActivity;
import com.garrotia.www.ui.activitys.UserCalendarActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives the create-order form. Each chooser opens a screen or a dialog, and createOrder checks
 * the view's fields in a fixed order before it sends the request.
 */
public class CreateOrderPresenter {
    private Context context;
    private String orderId;
    private OrderFormView view;

    /**
     * The context is used to start screens and show dialogs. The view is the source of every form
     * field.
     */
    public CreateOrderPresenter(Context context, OrderFormView view) {
        this.view = view;
        this.context = context;
    }

    public void onDestroy() {
    }

    /**
     * Suixinpai types go to the custom chooser with PositionInfo 1. Every other type goes to
     * TypeVpActivity with a CountHolder that carries the order type. In both cases the event
     * object is built before the activity starts.
     */
    public void chooseShotType(int orderType) {
        if (OrderTypes.isSuixinpaiType(orderType)) {
            EventBus.getDefault().postSticky(new PositionInfo(1));
            NavigationUtils.startActivity(context, ChooseCustomActivity.class);
        } else {
            EventBus.getDefault().postSticky(new CountHolder(orderType));
            NavigationUtils.startActivity(context, TypeVpActivity.class);
        }
    }

    public void openOrderTypeChooser() {
        view.setOrderId(orderId);
        NavigationUtils.startActivity(context, ChooseOrderTypeActivity.class);
    }

    /**
     * The picked string is passed to the view unchanged. createOrder later parses
     * view.getSchoolShotNum() as an int, so the shotNum array entries need to be numeric text.
     */
    public void showShotNumPicker(int orderType) {
        String[] types = context.getResources().getStringArray(R.array.shotNum);
        TypeDialog shotNumDialog = new TypeDialog(context, types);
        shotNumDialog.setListener(new TypeDialog.OnTypeChosenListener() {
            @Override
            public void onSelected(String selectedType) {
                view.setSchoolShotNum(selectedType);
            }
        });
        shotNumDialog.show();
    }

    /**
     * Opens the same screen that chooseShotType uses for suixinpai types, but with PositionInfo 2.
     */
    public void openCustomChooser() {
        EventBus.getDefault().postSticky(new PositionInfo(2));
        NavigationUtils.startActivity(context, ChooseCustomActivity.class);
    }

    /**
     * The picked string is passed on unchanged. createOrder parses view.getActiveDuration() as an
     * int, so the shotDuration entries need to be numeric text.
     */
    public void showShotDurationPicker(int orderType) {
        String[] types = context.getResources().getStringArray(R.array.shotDuration);
        TypeDialog shotDurationDialog = new TypeDialog(context, types);
        shotDurationDialog.setListener(new TypeDialog.OnTypeChosenListener() {
            @Override
            public void onSelected(String selectedType) {
                view.setActiveDuration(selectedType);
            }
        });
        shotDurationDialog.show();
    }

    /**
     * The order type travels in a Bundle under the key "orderType", wrapped in EventMessage 46.
     * That message is built before the address screen starts.
     */
    public void openShotAddressChooser(int orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        EventBus.getDefault().postSticky(EventMessage.create(46, bundle));
        NavigationUtils.startActivity(context, ChooseShotAddressActivity.class);
    }

    /**
     * Wedding photo types use the calendar list, and createOrder then sends getCalendarListDate
     * instead of getShotDate for them.
     */
    public void openCalendar(int orderType) {
        if (OrderTypes.isWeddingPhotoType(orderType)) {
            NavigationUtils.startActivity(context, CalendarListActivity.class);
        } else {
            NavigationUtils.startActivity(context, UserCalendarActivity.class);
        }
    }


    /**
     * Checks run in this order: type, message length, package, shot number, duration, date, city,
     * place, time slot. The first failing check shows a message and returns, so no request is
     * sent.
     */
    public void createOrder(final int orderType) {
        // 0 means no type was chosen; the method returns without showing any message.
        if (orderType == 0) {
            return;
        }
        String comment = view.getLeaveMessage();
        // Up to 50 characters are accepted; 51 or more are rejected.
        if (comment.length() > 50) {
            DialogUtils.showMessageDialog(context, "请填写0～50字以内的留言");
            return;
        }

        final String city;
        // A shot package is required only for birthday shoot, wedding and wedding photo types.
        if (TextUtils.isEmpty(view.getOrderType()) && (OrderTypes.isBirthShotType(orderType) || OrderTypes.isWeddingType(orderType) || OrderTypes.isWeddingPhotoType(orderType))) {
            ToastUtils.show(BaseApp.getContext(), "请选择拍摄套系");
            return;
        }
        // If the view's shot number is not numeric text, Integer.parseInt throws
        // NumberFormatException here, before any message is shown.
        int shotNum = Integer.parseInt(view.getSchoolShotNum());

        // Zero counts as unset only for school shot types; any other type may send 0.
        if (shotNum == 0 && OrderTypes.isSchoolShotType(orderType)) {
            ToastUtils.show(BaseApp.getContext(), "请选择拍摄人数");
            return;
        }
        final int finalShotNum = shotNum;

        int shotDuration = Integer.parseInt(view.getActiveDuration());
        // Zero counts as unset only for activity shot types; any other type may send a duration
        // of 0.
        if (shotDuration == 0 && OrderTypes.isActivityShotType(orderType)) {
            ToastUtils.show(BaseApp.getContext(), "请选择拍摄时长");
            return;
        }
        final int finalShotDuration = shotDuration;

        String shotDate = view.getShotDate();
        // The general shot date must be set even for wedding photo types, although their sent
        // date is then replaced by the calendar-list date.
        if (TextUtils.isEmpty(shotDate)) {
            ToastUtils.show(BaseApp.getContext(), "请选择拍摄日期");
            return;
        }
        if (OrderTypes.isWeddingPhotoType(orderType)) {
            // these order types take the date picked from the calendar list
            shotDate = view.getDateRange();
            // A city is read and required only for wedding photo types; every other type sends an
            // empty string.
            city = view.getCity();
            if (TextUtils.isEmpty(city)) {
                ToastUtils.show(BaseApp.getContext(), "请输入拍摄城市");
                return;
            }
        } else {
            city = "";
        }
        // These final copies let the anonymous subscriber use the values after the response
        // arrives.
        final String orderDate = shotDate;

        // placeId 0 is treated as a failed address pick. Wedding photo types skip this check.
        if (!OrderTypes.isWeddingPhotoType(orderType) && view.getAddressId() == 0) {
            ToastUtils.show(BaseApp.getContext(), "地址选择失败，请重新选择");
            return;
        }

        // Only suixinpai types need a time slot.
        if (OrderTypes.isSuixinpaiType(orderType) && TextUtils.isEmpty(view.getTimeSlot())) {
            ToastUtils.show(BaseApp.getContext(), "请选择拍摄时间段");
            return;
        }
        final String introduce = view.getLeaveMessage();
        final int finalOrderType = orderType;
        Log.d("CreateOrderPresenter", "createAct: " +
                "userName:" + AppUtils.getNickName(context) +
                "--tabName:" + view.getOrderType() +
                "--placeId:" + view.getAddressId() +
                "--shotDate:" + orderDate +
                "--introduce:" + introduce +
                "--orderType:" + orderType +
                "--shotTime:" + view.getTimeSlot() +
                "--userPhone:" + AppUtils.getPhone(BaseApp.getContext()) +
                "--city:" + city);
        // Values are read once here, so the request and the later CreateOrderEvent carry the same
        // data.
        final String userPhone = AppUtils.getPhone(BaseApp.getContext());
        final String shotTime = view.getTimeSlot();
        final String tabName = view.getOrderType();
        final String userName = AppUtils.getNickName(BaseApp.getContext());
        final int placeId = view.getAddressId();
        final String timeRemark = view.getTimeSlot();
        RetrofitManager.getInstance().getApiService()
                .createOrder(orderDate, tabName,
                        userName, userPhone, shotTime, orderType, placeId,
                        introduce, city, "", shotDuration, shotNum)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult>(context) {
                    @Override
                    public void onNext(BaseResult result) {
                        super.onNext(result);
                        // 200 leads to payment and 201 to the pending-order dialog. Any other code
                        // gets nothing beyond the ProgressSubscriber super call.
                        int code = result.getCode();
                        // Any exception while reading the response is printed and dropped, and no
                        // screen opens.
                        try {
                            JsonElement data = result.getData();
                            JsonObject orderData = (data == null || data.isJsonNull()) ? null : data.getAsJsonObject();
                            if (code == 200) {
                                if (orderData == null) {
                                    Log.d("CreateOrderPresenter", "createOrderDetail onResponse: order data is null");
                                    return;
                                } else {
                                    // These six values are read by key: cashPay, vipDiscount,
                                    // price, totalPay and restPay from paymentInfo, and tab from
                                    // order.
                                    String cashPay = orderData.get("paymentInfo").getAsJsonObject().get("cashPay").getAsString();
                                    String vipDisccount = orderData.get("paymentInfo").getAsJsonObject().get("vipDiscount").getAsString();
                                    String price = orderData.get("paymentInfo").getAsJsonObject().get("price").getAsString();
                                    String totalPay = orderData.get("paymentInfo").getAsJsonObject().get("totalPay").getAsString();
                                    String restPay = orderData.get("paymentInfo").getAsJsonObject().get("restPay").getAsString();
                                    String orderTab = orderData.get("order").getAsJsonObject().get("tab").getAsString();
                                    // The event reuses the values that were sent in the request.
                                    // The argument order must match the CreateOrderEvent
                                    // constructor.
                                    EventBus.getDefault().postSticky(new CreateOrderEvent(orderDate, tabName, userName, userPhone, shotTime, finalOrderType, placeId, introduce
                                            , city, "", cashPay, timeRemark, vipDisccount, price, totalPay, restPay, orderTab, finalShotDuration, finalShotNum));
                                    NavigationUtils.startActivity(context, PaymentActivity.class);
                                }
                            } else if (code == 201) {
                                // This local orderType shadows the method parameter; it holds the
                                // pending order's type from the response.
                                String orderId = orderData.get("orderId").getAsString();
                                int orderType = orderData.get("orderType").getAsInt();
                                showPendingOrderDialog(orderId, orderType);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * OK opens the pending order's detail screen, with a UrlHolder that carries that order's id.
     */
    private void showPendingOrderDialog(final String pendingOrderId, final int orderType) {
        DialogUtils.showPaySuccessDialog(context, "您当前还有未挑选摄影师的订单等待处理，暂无法重新下单",
                "去选摄影师", new DialogUtils.OkCallback() {
                    @Override
                    public void onOk() {
                        EventBus.getDefault().postSticky(new UrlHolder(pendingOrderId));
                        NavigationUtils.startActivity(context, NewUserOrderDetailActivity.class);
                    }
                });
    }
}
