/*
 * Drives the create-activity form. Each choose method opens the next screen, first handing it data
 * through a sticky event bus message where one is needed. createOrder checks the fields read from
 * OrderParams and then sends them in one create request. Which fields are required and which
 * screens open depend on the order type passed as theme, tested through OrderTypes. A code-200
 * reply opens a review dialog; its confirm posts event 41 and opens MyActivitiesActivity.
 */
package com.garrotia.www.order.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bus.CountHolder;
import com.garrotia.www.bus.PositionInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.dialog.ReviewDialog;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.CalendarActivity;
import com.garrotia.www.ui.activitys.CalendarListActivity;
import com.garrotia.www.ui.activitys.ChooseCustomActivity;
import com.garrotia.www.ui.activitys.ChooseOrderTypeActivity;
import com.garrotia.www.ui.activitys.ChooseShotAddressActivity;
import com.garrotia.www.ui.activitys.MyActivitiesActivity;
import com.garrotia.www.ui.activitys.TypeVpActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateOrderPresenter
{
    /**
     * These values are read only inside createOrder at the moment of the call, so the values
     * current when the user submits are the ones checked and sent.
     */
    private OrderParams orderParams;
    private Context context;

    public CreateOrderPresenter(Context context, OrderParams orderParams)
    {
        this.orderParams = orderParams;
        this.context = context;
    }

    private void showSuccessDialog(){
        final ReviewDialog dialog = new ReviewDialog(context);
        dialog.show();
        // The listener is set after show. On confirm, the event is posted before the next screen
        // opens, and the dialog is dismissed last.
        dialog.setListener(new ReviewDialog.Listener()
        {
            @Override
            public void onConfirm()
            {
                EventBus.getDefault().post(EventMessage.create(41, null));
                Intent intent = new Intent();
                intent.setClass(context, MyActivitiesActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    public void chooseOrderType(int theme)
    {
        // The message is sticky, so the next screen can still read the theme after this post. Each
        // choose method posts before it starts its activity.
        EventBus.getDefault().postSticky(new PositionInfo(theme));
        NavigationUtils.startActivity(context, ChooseOrderTypeActivity.class);
    }

    public void chooseShootType(int theme)
    {
        // Suixinpai types always send position 1, not the theme, and open the custom chooser.
        if(OrderTypes.isSuixinpaiType(theme)){
            EventBus.getDefault().postSticky(new PositionInfo(1));
            NavigationUtils.startActivity(context, ChooseCustomActivity.class);
        }else{
            EventBus.getDefault().postSticky(new CountHolder(theme));
            NavigationUtils.startActivity(context, TypeVpActivity.class);
        }
    }

    /**
     * The bundle's "orderType" key carries the theme to whatever handles event 46.
     */
    public void chooseShotAddress(int theme)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", theme);
        EventBus.getDefault().postSticky(EventMessage.create(46, bundle));
        NavigationUtils.startActivity(context, ChooseShotAddressActivity.class);
    }

    /**
     * Wedding photo types pick dates from a list screen. All other types use the calendar screen.
     */
    public void chooseCalendar(int theme)
    {
        if(OrderTypes.isWeddingPhotoType(theme)){
            NavigationUtils.startActivity(context, CalendarListActivity.class);
        }else{
            NavigationUtils.startActivity(context, CalendarActivity.class);
        }
    }

    /**
     * The first missing field shows a toast and stops, so no request is sent. The package name is
     * required unless the type is a school shot type.
     */
    public void createOrder(int theme)
    {
        // For example, a school shot type with no package name passes this check and goes on to
        // the place and date checks.
        if (TextUtils.isEmpty(orderParams.getShotTypeName()) && !OrderTypes.isSchoolShotType(theme))
        {
            ToastUtils.show(context, "请选择服务套系");
        }
        else
        {
            // These two hold whichever pair the type uses, so the log and the request below need
            // no further type checks.
            String shotDate, shotPlace;
            // Wedding photo types check city before time and take their values from getShotTime and
            // getShotCity. Other types check place before date.
            if (OrderTypes.isWeddingPhotoType(theme))
            {
                shotDate = orderParams.getShotTime();
                shotPlace = orderParams.getShotCity();
                if(TextUtils.isEmpty(shotPlace))
                {
                    ToastUtils.show(context, "请选择拍摄城市");
                    return;
                }
                if (TextUtils.isEmpty(shotDate))
                {
                    ToastUtils.show(context, "请选择拍摄时间");
                    return;
                }
            }
            else
            {
                // The values are checked before they are read, so both are known to be non-empty
                // when they are assigned below.
                if (TextUtils.isEmpty(orderParams.getShotPlace()))
                {
                    ToastUtils.show(context, "请选择拍摄地点");
                    return;
                }
                if (TextUtils.isEmpty(orderParams.getShotDate()))
                {
                    ToastUtils.show(context, "请选择拍摄时间");
                    return;
                }
                shotDate = orderParams.getShotDate();
                shotPlace = orderParams.getShotPlace();
            }

            Log.d("SysCreateOrderPresenter", "createAct: userId:" + AppUtils.getUserId(context)
                    + "--tabName:" + orderParams.getTabName()
                    + "--placeId:" + orderParams.getPlaceId()
                    + "--shotDate:" + shotDate
                    + "--discount:" + orderParams.getDiscount()
                    + "--orderType:" + theme
                    + "--placeName:" + shotPlace);
            // The arguments are, in order: user id, tab name, place id, date, discount, order type
            // and place. The date and place come from the pair chosen above.
            RetrofitManager.getInstance().getApiService().createActivity(AppUtils.getUserId(context),
                    orderParams.getTabName(),
                    orderParams.getPlaceId(),
                    shotDate,
                    orderParams.getDiscount(),
                    theme,
                    shotPlace)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber(context){
                        public void handleResult(BaseResult baseResult)
                        {
                            super.onNext(baseResult);
                            // Only code 200 opens the success dialog; this method does nothing
                            // further for other codes.
                            if (baseResult.getCode() == 200)
                            {
                                showSuccessDialog();
                            }
                        }

                        @Override
                        public void onNext(Object o)
                        {
                            handleResult((BaseResult) o);
                        }
                    });
        }
    }

}
