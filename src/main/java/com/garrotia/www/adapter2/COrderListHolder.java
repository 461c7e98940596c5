/*
 * Binds one row of an order list from a NewCOrderListInfo. refreshView fills the labels, the
 * avatar and the grid of other bidders, then calls bindActionButton to set the action button's
 * text, state and click handler. The button depends on the list status string given to the
 * constructor, plus the order's type and status. For most rows, an OrderTypeStrategy from
 * OrderTypeFactory maps the order status to a text, an enabled flag and an action index. Actions
 * open a screen, show a dialog, or call the API through RetrofitManager on the io scheduler, with
 * the result handled on the main thread, where the holder refreshes the list or posts an EventBus
 * message.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.NewCOrderListInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.AddPicDialog;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.ProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.activitys.UploadJingXiuActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MGridView;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.List;

public class COrderListHolder extends BaseViewHolder<NewCOrderListInfo> {

    /**
     * Pull-to-refresh list that holds this row; finishShoot forces it to reload from the top after
     * a successful call.
     */
    private PullToRefreshListView listView;
    /**
     * List status string shared by every row this holder binds; it is compared against literals
     * such as 待录用 and 已完成 to choose the status label and the button behavior.
     */
    private String status;
    private Context context;
    /**
     * Assigned in refreshView on each bind and read by bindActionButton, so bindActionButton must
     * only run after refreshView has looked it up.
     */
    private TextView actionButton;

    public COrderListHolder(Context context, PullToRefreshListView listView, String status) {
        this.listView = listView;
        this.status = status;
        this.context = context;
    }

    @Override
    public View createItemView() {
        // Inflates with the application context rather than the context field, and with no parent.
        return View.inflate(BaseApp.getContext(), R.layout.item_corderlist, null);
    }

    /**
     * 确认已上传精修
     */
    private void confirmUploadJingXiu(final int count, final NewCOrderListInfo info) {
        Log.d("COrderListHolder", "onClick: 上传精修");
        // A count of exactly 8 starts the upload only after the dialog's confirm choice, and the
        // waiting choice just closes the dialog; any other count goes straight to the upload
        // screen.
        if (count == 8) {
            final AddPicDialog addPicDialog = new AddPicDialog(context);
            addPicDialog.show();
            addPicDialog.setListener(new AddPicDialog.OnAddPicListener() {
                @Override
                public void onConfirm() {
                    addPicDialog.dismiss();
                    startUploadJingXiu(info, count);
                }

                @Override
                public void onWaiting() {
                    addPicDialog.dismiss();
                }
            });
        } else {
            startUploadJingXiu(info, count);
        }
    }

    /**
     * 绑定其他摄影师的投标信息
     *
     * @param status
     * @param toBeChooseSysHead
     */
    private void bindOtherBids(TextView status, MGridView toBeChooseSysHead, final NewCOrderListInfo info) {
        // getOtherBids must not return null, because size() is called on it directly.
        List<NewCOrderListInfo.OtherBidsBean> otherBids = info.getOtherBids();

        // The TextView passed as status gets a label only when the list status is 待录用: one text
        // when at least one other bid exists, another when there are none. For every other list
        // status it is hidden.
        if (otherBids.size() > 0) {
            toBeChooseSysHead.setVisibility(View.VISIBLE);
            bindOtherBidGrid(otherBids, toBeChooseSysHead);
            if (TextUtils.equals(this.status, "待录用")) {
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.haveothersys);
            } else {
                status.setVisibility(View.GONE);
            }
        } else {
            toBeChooseSysHead.setVisibility(View.GONE);
            if (TextUtils.equals(this.status, "待录用")) {
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.havenosys);
            } else {
                status.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshView() {
        // Views are looked up on every bind rather than cached, so each call works on whatever
        // item view getItemView currently returns.
        View itemView = getItemView();
        TextView address = (TextView) itemView.findViewById(R.id.item_corderlist_address_tv);
        TextView status = (TextView) itemView.findViewById(R.id.status_tv);
        TextView shootData = (TextView) itemView.findViewById(R.id.item_shotdata_tv);
        TextView userName = (TextView) itemView.findViewById(R.id.user_name_tv);
        TextView isHaveSys = (TextView) itemView.findViewById(R.id.ishave_sysbid_tv);
        MGridView toBeChooseSysHead = (MGridView) itemView.findViewById(R.id.wait_to_choose_syshead_gv);
        actionButton = (TextView) itemView.findViewById(R.id.button);
        CircleImageView userphoto = (CircleImageView) itemView.findViewById(R.id.user_photo_ci);

        final NewCOrderListInfo info = getData();
        // getOrderType must be a numeric string; Integer.parseInt throws on null or non-digit
        // values.
        final int orderType = Integer.parseInt(info.getOrderType());
        status.setText(this.status);
        // Type 8 rows show a fixed address text, put user name and tab name in the date line, and
        // use the user-name view as the bid label. Other rows show place and date, with the time
        // appended when present (date X and time Y give "X · Y"), use the separate isHaveSys view
        // for the bid label, and tint the status text.
        if (orderType == 8) {
            isHaveSys.setVisibility(View.GONE);
            address.setText("精品棚拍订单");
            shootData.setText(info.getUserName() + " · " + info.getTabName());
            ImageLoadUtils.loadImage(userphoto, info.getHeadUrl());
            bindOtherBids(userName, toBeChooseSysHead, info);
        } else {
            isHaveSys.setVisibility(View.VISIBLE);
            address.setText(info.getPlaceName());
            if (TextUtils.isEmpty(info.getShotTime())) {
                shootData.setText(info.getShotDate());
            } else {
                shootData.setText(info.getShotDate() + " · " + info.getShotTime());
            }
            userName.setText(info.getUserName() + " · " + info.getTabName());
            userName.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(userphoto, info.getHeadUrl());
            status.setText(this.status);
            status.setTextColor(context.getResources().getColor(R.color.officialpink_light));
            bindOtherBids(isHaveSys, toBeChooseSysHead, info);
        }

        // Runs last so that actionButton, assigned above, is ready.
        bindActionButton(info, this.status);
    }

    /**
     * 录用用户
     *
     * @param orderId
     */
    private void confirmOrder(String orderId) {
        // Sends the hire confirmation with a progress subscriber. Only a result code of 200 posts
        // EventMessage code 10 and shows the server's message as a toast.
        RetrofitManager.getInstance().getApiService()
                .confirmOrder(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(context) {

                    public void handleResult(BaseResult result) {
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(10, null));
                            ToastUtils.showToast(context, result.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object baseResult) {
                        // The cast assumes the API emits a BaseResult; any other type throws
                        // ClassCastException before handleResult runs.
                        BaseResult result = (BaseResult) baseResult;
                        handleResult(result);
                    }
                });
    }


    /**
     * 根据不同状态显示按钮信息{@link OrderTypeStrategy}
     *
     * @param info
     * @param status 依据该变量进行不同的赛选
     */
    private void bindActionButton(final NewCOrderListInfo info, final String status) {
        // All three fields are parsed up front, so orderStatus, orderType and truingCount must be
        // numeric even in branches that don't use them.
        int orderStatus = Integer.parseInt(info.getOrderStatus());
        int orderType = Integer.parseInt(info.getOrderType());
        // The strategy is chosen per order type and drives the default branch's text, enabled
        // state and click index.
        final OrderTypeStrategy strategy = new OrderTypeFactory(orderType).getStrategy();
        final int truingCount = Integer.parseInt(info.getTruingCount());
        // Branch order matters: the 待录用 check applies only to type 8, and the 已完成 list status
        // overrides the strategy for any order type.
        if (status.equals("待录用") && orderType == 8) {
            //精品棚待录用
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("在线沟通");
            actionButton.setSelected(true);
            actionButton.setEnabled(true);

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startPrivateChat(context, info.getUserId(), info.getUserName());
                }
            });
        } else if (status.equals("已完成")) {
            actionButton.setVisibility(View.VISIBLE);
            String isComment = info.getIsComment();
            // A null, empty or "0" isComment flag counts as not yet commented; any other value
            // gets the view-comment text.
            if (TextUtils.isEmpty(isComment) || TextUtils.equals(isComment, "0")) {
                // 0 - 未评论, 1 - 已评价
                actionButton.setText("回复评价");
            } else {
                actionButton.setText("查看评价");
            }
            actionButton.setSelected(true);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(strategy.getStatusText(orderStatus));
            // isStatusEnabled drives both selected and enabled, so a disabled status both looks
            // unselected and ignores taps.
            actionButton.setSelected(strategy.isStatusEnabled(orderStatus));
            actionButton.setEnabled(strategy.isStatusEnabled(orderStatus));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBenefitIndex maps the order status to an action. Indices 1 to 3 and 5 to
                    // 7 are handled here, and any other value does nothing on tap.
                    switch (strategy.getBenefitIndex(orderStatus)) {
                        case 1:
                            //摄影师到达提醒
                            showArriveReminder(info);
                            break;
                        case 2:
                            //已完成精修
                            confirmUploadJingXiu(truingCount, info);
                            break;
                        case 3:
                            //上传精修
                            startUploadJingXiu(info, truingCount);
                            break;
                        case 5:
                            //拍摄结束提醒
                            showShootEndReminder(info);
                            break;
                        case 6:
                            //提醒付清余款
                            DialogUtils.showPaySuccessDialog(context, context.getResources().getString(R.string.remind_user_topayrest), "确定", null);
                            break;
                        case 7:
                            //确认录用
                            confirmOrder(info.getOrderId());
                            break;
                        default:
                    }
                }
            });
        }
    }


    /**
     * 摄影师到达提醒
     *
     * @param info
     */
    private void showArriveReminder(final NewCOrderListInfo info) {
        // Only the right button acts: it calls finishShoot with the order id, the same call the
        // shoot-end reminder makes.
        DialogUtils.showConfirmDialog(context, "提醒", "确认客人到达拍摄地点再点哦~", "还没到", "到了", new DialogUtils.DualChoiceCallback() {
            @Override
            public void onLeftClick() {
                //暂不提醒
            }

            @Override
            public void onRightClick() {
                finishShoot(info.getOrderId());
            }
        });
    }

    /**
     * 开始上传精修
     *
     * @param info
     * @param jingxiunum
     */
    private void startUploadJingXiu(NewCOrderListInfo info, int jingxiunum) {
        // UploadJingXiuActivity receives the count under jingxiunum, the order id, and the order
        // type parsed again as an int.
        Intent intent = new Intent(context, UploadJingXiuActivity.class);
        intent.putExtra("jingxiunum", jingxiunum);
        intent.putExtra("orderId", info.getOrderId());
        intent.putExtra("orderType", Integer.parseInt(info.getOrderType()));
        context.startActivity(intent);
    }

    /**
     * 拍摄结束提醒
     *
     * @param info
     */
    private void showShootEndReminder(final NewCOrderListInfo info) {
        DialogUtils.showConfirmDialog(context, "提醒", "拍摄已结束，请提醒用户付款~", "没拍完", "拍完了", new DialogUtils.DualChoiceCallback() {
            @Override
            public void onLeftClick() {
                //暂不提醒
            }

            @Override
            public void onRightClick() {
                finishShoot(info.getOrderId());
            }
        });
    }

    /**
     * 完成拍摄的接口
     *
     * @param orderId
     */
    private void finishShoot(String orderId) {
        // Calls the startShot endpoint without a progress UI. On result code 200 it switches the
        // list to pull-from-start mode before setRefreshing, so the refresh reloads from the top,
        // then posts EventMessage code 21 with redPos set to "2".
        RetrofitManager.getInstance().getApiService()
                .startShot(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoProgressSubscriber() {
                    @Override
                    public void onNext(Object baseResult) {
                        BaseResult result = (BaseResult) baseResult;
                        super.onNext(result);
                        if (result.getCode() == 200) {
                            //刷新列表
                            listView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            listView.setRefreshing();
                            Bundle bundle = new Bundle();
                            bundle.putString("redPos", "2");
                            org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage.create(21, bundle));
                        }
                    }
                });
    }

    /**
     * 绑定Bid用户
     *
     * @param list
     * @param toBeChooseSysHead
     */
    private void bindOtherBidGrid(List<NewCOrderListInfo.OtherBidsBean> list, MGridView toBeChooseSysHead) {
        // The bid grid is made non-clickable, unpressed and disabled before its adapter is set,
        // and each bid row is drawn by a SysHeadHolder.
        toBeChooseSysHead.setClickable(false);
        toBeChooseSysHead.setPressed(false);
        toBeChooseSysHead.setEnabled(false);
        toBeChooseSysHead.setAdapter(new OtherBidsAdapter(list));
    }

    /**
     * Adapter over the other-bids list that creates one SysHeadHolder per row using the outer
     * holder's context.
     */
    private class OtherBidsAdapter extends BaseListAdapter<NewCOrderListInfo.OtherBidsBean> {

        public OtherBidsAdapter(List<NewCOrderListInfo.OtherBidsBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new SysHeadHolder(context);
        }
    }
}
