/*
 * Loads the bid order list, unfollows an order and opens a single order for a screen that
 * implements CatchOrderCallback. setLocation and setKeyword only store values. refresh sends those
 * values in a list request off the main thread and delivers the result and the end of the request
 * on the main thread. confirmUnfollow asks the user first and reports only a code-200 answer
 * through the callback. openCatchOrder hands the order id to the next screen through a sticky
 * event bus message rather than the intent.
 */
package com.garrotia.www.order.catchorder;

import android.content.Context;
import android.os.Bundle;

import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.activitys.CameraCatchOrderActivity;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CatchOrderPresenter
{
    private int page = 1;
    private String keyword;
    private String address;
    private double latitude, longitude;
    private CatchOrderCallback callback;
    private Context context;

    public CatchOrderPresenter(Context context, CatchOrderCallback callback)
    {
        this.callback = callback;
        this.context = context;
    }

    private void requestList()
    {
        // Any value not yet set by setLocation or setKeyword goes out as null or 0.0.
        RetrofitManager.getInstance().getApiService().listBidOrders(address, latitude, longitude, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber(){
                    public void handleResult(BaseResult baseResult)
                    {
                        super.onNext(baseResult);
                        callback.onResultLoaded(baseResult);
                    }

                    // Both onCompleted and onError call onRequestFinished, so the screen can end
                    // its loading state whether the request succeeded or failed.
                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                        callback.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        callback.onRequestFinished();
                    }

                    // Items arrive as Object, and anything that isn't a BaseResult throws
                    // ClassCastException here.
                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((BaseResult) o);
                    }
                });
    }

    public void refresh(){
        requestList();
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setLocation(String address, double latitude, double longitude){
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void confirmUnfollow(final String followedId)
    {
        DialogUtils.showConfirmDialog(context, "提示", "确定不再关注了吗？", "取消", "确定", new DialogUtils.DualChoiceCallback()
        {
            // Cancel sends no request.
            @Override
            public void onLeftClick()
            {

            }

            @Override
            public void onRightClick()
            {
                RetrofitManager.getInstance().getApiService().markBidNotInterested(followedId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber(context){
                            public void handleResult(BaseResult baseResult)
                            {
                                super.onNext(baseResult);
                                // Any code other than 200 shows the server's message instead of
                                // calling onUnfollowed.
                                if (baseResult.getCode() == 200)
                                {
                                    callback.onUnfollowed();
                                }
                                else
                                {
                                    ToastUtils.show(context, baseResult.getMessage());
                                }
                            }

                            @Override
                            public void onNext(Object o)
                            {
                                handleResult((BaseResult) o);
                            }
                        });
            }
        });
    }

    public void openCatchOrder(String orderId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // The message is sticky, so it stays on the bus and also reaches subscribers that register
        // after this post. It is posted before the activity starts.
        EventBus.getDefault().postSticky(EventMessage.create(20, bundle));
        NavigationUtils.startActivity(context, CameraCatchOrderActivity.class);
    }

}
