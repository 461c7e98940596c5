/*
 * Binds one row of the user's order list. refreshView reads the NewUserOrderListInfo bean and
 * fills the title, time, address, price and status labels. It then calls bindButton to set up the
 * action button and setStatusColors to colour the text. The numeric order type parsed in
 * refreshView is stored in a field, and bindButton and its click listeners read that field, so the
 * parse must happen before bindButton runs. Most clicks post the order data as a sticky EventBus
 * event (UrlHolder or ItemInfo) and then start the next activity, which can still read the event
 * after it subscribes. The remaining-payment path sends Intent extras instead.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.NewUserOrderListInfo;
import com.garrotia.www.bus.ItemInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.ui.activitys.AddPicActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.ui.activitys.RestPayActivity;
import com.garrotia.www.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The Context given to the constructor, not the application context, is the one used to start
 * activities and to read colours and drawables.
 */
public class UserOrderListHolder extends BaseViewHolder<NewUserOrderListInfo> {


    private TextView time1Tv;
    private TextView time2Tv;
    private TextView addressTv;
    private TextView orderStatusTv;
    private TextView shotAddrNameTv;
    private TextView addPicTv;
    /**
     * Set from the bean on every bind, in both branches of refreshView. The add-picture listener
     * reads this field rather than the bean.
     */
    private String orderId;
    /**
     * Written only for rows whose type is not 8, so on a type 8 row it still holds the previous
     * row's value.
     */
    private String placeName;
    private String shotDate;
    private Context context;
    private TextView pointTv;
    /**
     * Parsed on every bind and read later by bindButton and by listeners at click time, so it
     * always reflects the most recent bind of this holder.
     */
    private int orderType;

    public UserOrderListHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView() {

        // Inflated from the application context with no parent view. Theme attributes in the row
        // layout therefore resolve against the application, not the constructor's Context.
        return View.inflate(BaseApp.getAppContext(), R.layout.item_order, null);
    }

    @Override
    public void refreshView() {
        View itemView = getItemView();
        final NewUserOrderListInfo info = getData();
        // Views are looked up again on each bind, and the fields are reassigned, so bindButton and
        // setStatusColors always work on the current row's views.
        shotAddrNameTv = (TextView) itemView.findViewById(R.id.order_shotadrname_tv);
        LinearLayout toOrderDtailLl = (LinearLayout) itemView.findViewById(R.id.toorder_detail_ll);
        addressTv = (TextView) itemView.findViewById(R.id.address_tv);
        time1Tv = (TextView) itemView.findViewById(R.id.time_tv1);
        pointTv = (TextView) itemView.findViewById(R.id.point);
        time2Tv = (TextView) itemView.findViewById(R.id.time_tv2);
        TextView priceTv = (TextView) itemView.findViewById(R.id.order_price_tv);
        orderStatusTv = (TextView) itemView.findViewById(R.id.order_status_tv);
        addPicTv = (TextView) itemView.findViewById(R.id.add_pic_tv);
        LinearLayout price_order_ll = (LinearLayout) itemView.findViewById(R.id.price_order_ll);

        // Integer.parseInt throws on null, empty or non-numeric input, so every row needs a
        // numeric price. An empty type is taken as 21, as the click handler below does.
        orderType = TextUtils.isEmpty(info.getOrderType()) ? 21 : Integer.parseInt(info.getOrderType());
        // A price of "0" hides the whole price block. For example, "128" shows the block with the
        // text "128".
        int price = Integer.parseInt(info.getPrice());
        if (price == 0) {

            price_order_ll.setVisibility(View.GONE);
        } else {
            price_order_ll.setVisibility(View.VISIBLE);
            priceTv.setText(price + "");
        }
        String tabName = info.getTabName();
        // Type 8 rows use a fixed title. The photographer's name goes in the second time slot, or
        // "待选择" when the name is an empty string. The address is cleared and the point marker is
        // hidden.
        if (orderType == 8) {

            shotAddrNameTv.setText("精品棚拍订单");
            time1Tv.setText("摄影师");
            orderId = info.getOrderId();
            if (info.getServiceUserName().equals("")) {

                time2Tv.setText("待选择");

            } else {
                time2Tv.setText(info.getServiceUserName());

            }
            addressTv.setText("");
            pointTv.setVisibility(View.GONE);
        } else {
            // For every other type, the place name is the title and the shoot date fills the first
            // slot. The second slot shows the shot time when there is one; otherwise it shows a
            // label chosen by type.
            placeName = info.getPlaceName();

            shotAddrNameTv.setText(placeName);
            shotDate = info.getShotDate();
            orderId = info.getOrderId();
            time1Tv.setText(shotDate);
            if (!TextUtils.isEmpty(info.getShotTime())) {
                time2Tv.setText(info.getShotTime());
            } else {
                time2Tv.setText("");
                pointTv.setVisibility(View.VISIBLE);

                // Worked example: type 33 with no shot time shows "399元生日拍". Types 55–57 and 61–65
                // show the bean's tab name. Any type not listed leaves the slot empty.
                if (orderType == 31) {
                    time2Tv.setText("199元生日拍");
                } else if (orderType == 32) {
                    time2Tv.setText("299元生日拍");
                } else if (orderType == 33) {

                    time2Tv.setText("399元生日拍");
                } else if (orderType == 35) {

                    time2Tv.setText("599元生日拍");
                } else if (orderType == 39) {

                    time2Tv.setText("999元生日拍");
                } else if (orderType == 26) {
                    time2Tv.setText("精品拍");
                } else if (orderType == 95) {
                    time2Tv.setText("999元婚礼拍");
                } else if (orderType == 96) {
                    time2Tv.setText("1999元婚礼拍");
                } else if (orderType == 97) {
                    time2Tv.setText("2999元婚礼拍");
                } else if (orderType == 98) {
                    time2Tv.setText("3999元婚礼拍");
                } else if (orderType == 99) {
                    time2Tv.setText("6999元婚礼拍");
                } else if (orderType == 65) {
                    time2Tv.setText(tabName);
                } else if (orderType == 61) {
                    time2Tv.setText(tabName);
                } else if (orderType == 62) {
                    time2Tv.setText(tabName);
                } else if (orderType == 63) {
                    time2Tv.setText(tabName);
                } else if (orderType == 64) {
                    time2Tv.setText(tabName);
                } else if (orderType == 55) {
                    time2Tv.setText(tabName);
                } else if (orderType == 56) {
                    time2Tv.setText(tabName);
                } else if (orderType == 57) {
                    time2Tv.setText(tabName);
                }
            }
            // The address decides whether the point marker shows. With no address, types 91 to 94
            // show a package label in the address slot, and other types leave it empty.
            if (!TextUtils.isEmpty(info.getPlaceAddress())) {
                pointTv.setVisibility(View.VISIBLE);
                addressTv.setText(info.getPlaceAddress());
            } else {
                pointTv.setVisibility(View.GONE);
                addressTv.setText("");
                if (orderType == 91) {
                    addressTv.setText("999元婚纱照");
                } else if (orderType == 92) {
                    addressTv.setText("1999元婚纱照");
                } else if (orderType == 93) {
                    addressTv.setText("2999元婚纱照");
                } else if (orderType == 94) {
                    addressTv.setText("3999元婚纱照");
                }
            }
            // Rewrites the price text with the bean's raw string after the integer form set above.
            // The block's visibility from the price check still applies, so a "0" price stays
            // hidden.
            priceTv.setText("" + info.getPrice());

        }
        // Runs after orderType was assigned at the top of this method; bindButton's type checks
        // depend on that order.
        bindButton(info, info.getOrderStatus());
        // 已取消的订单不跳转详情
        toOrderDtailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses "10" and "11" do nothing on click. Any other status posts a sticky
                // UrlHolder with the order id and then opens the order detail screen.
                if (info.getOrderStatus().equals("10") || info.getOrderStatus().equals("11")) {
                } else {
                    // This local variable shadows the field and is used only in the log message.
                    int orderType = 21;
                    if (!TextUtils.isEmpty(info.getOrderType())) {
                        orderType = Integer.parseInt(info.getOrderType());
                    }

                    UrlHolder urlHolder = new UrlHolder(info.getOrderId());
                    EventBus.getDefault().postSticky(urlHolder);
                    Log.i("UserOrderListHolder", "onClick: 消息发送成功" + orderId + "-----" + orderType);
                    NavigationUtils.startActivity(context, NewUserOrderDetailActivity.class);
                }


            }
        });

        // Maps status codes to labels. "0" and "1" both show 待选择, "3" and "6" both show 进行中, and
        // "10" and "11" both show 已取消. An unlisted code leaves whatever text the reused view
        // already held.
        if (info.getOrderStatus().equals("0")) {
            orderStatusTv.setText("待选择");
        } else if (info.getOrderStatus().equals("1")) {
            orderStatusTv.setText("待选择");
        } else if (info.getOrderStatus().equals("2")) {
            orderStatusTv.setText("待拍摄");
        } else if (info.getOrderStatus().equals("3")) {

            orderStatusTv.setText("进行中");

        } else if (info.getOrderStatus().equals("4")) {

            orderStatusTv.setText("待评价");

        } else if (info.getOrderStatus().equals("5")) {

            orderStatusTv.setText("已完成");
        } else if (info.getOrderStatus().equals("6")) {

            orderStatusTv.setText("进行中");

        } else if (info.getOrderStatus().equals("10")) {

            orderStatusTv.setText("已取消");

        } else if (info.getOrderStatus().equals("11")) {

            orderStatusTv.setText("已取消");
        }


        // Colours are applied last, once all text for the row is set.
        setStatusColors(info);

    }

    /**
     * Cancelled orders show grey text; other orders show the default colours.
     */
    private void setStatusColors(NewUserOrderListInfo info) {
        // Both branches set all four colours. This keeps the grey of a cancelled row from carrying
        // over when the view is reused for an active order. The address is grey in both cases.
        if (info.getOrderStatus().equals("10") || info.getOrderStatus().equals("11")) {
            shotAddrNameTv.setTextColor(context.getResources().getColor(R.color.blacknine));
            orderStatusTv.setTextColor(context.getResources().getColor(R.color.blacknine));
            time2Tv.setTextColor(context.getResources().getColor(R.color.blacknine));
            addressTv.setTextColor(context.getResources().getColor(R.color.blacknine));
        } else {
            shotAddrNameTv.setTextColor(context.getResources().getColor(R.color.blackthree));
            orderStatusTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
            time2Tv.setTextColor(context.getResources().getColor(R.color.blackthree));
            addressTv.setTextColor(context.getResources().getColor(R.color.blacknine));
        }
    }

    // 根据订单状态和订单类型设置操作按钮
    private void bindButton(final NewUserOrderListInfo info, String status) {
        // The outer check removes completed ("5") and cancelled orders first; the status branches
        // below only see the remaining codes.
        if (status.equals("5") || status.equals("10") || status.equals("11")) {
            addPicTv.setVisibility(View.GONE);
        } else {
            // Codes "0" and "1" mean no photographer is chosen yet. If the order has a bid ("1"),
            // the button is pink and enabled and opens the detail screen. Otherwise it is a grey,
            // disabled "等待接单".
            if (status.equals("1") || status.equals("0")) {
                if (info.getIsHasBid().equals("1")) {
                    addPicTv.setVisibility(View.VISIBLE);
                    addPicTv.setText("选摄影师");
                    addPicTv.setEnabled(true);
                    addPicTv.setSelected(true);
                    addPicTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
                    addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_bigcorner));
                    // Uses the same route as the row click: a sticky UrlHolder carrying the order
                    // id, then NewUserOrderDetailActivity.
                    addPicTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("UserOrderListHolder", "onClick: 选摄影师");
                            String orderType = info.getOrderType();

                            UrlHolder urlHolder = new UrlHolder(info.getOrderId());
                            EventBus.getDefault().postSticky(urlHolder);
                            Log.i("UserOrderListHolder", "onClick: 消息发送成功" + orderId + "-----" + orderType);
                            NavigationUtils.startActivity(context, NewUserOrderDetailActivity.class);
                        }
                    });


                } else {
                    addPicTv.setVisibility(View.VISIBLE);
                    addPicTv.setText("等待接单");
                    addPicTv.setTextColor(context.getResources().getColor(R.color.blacknine));
                    addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_bigcorner));
                    addPicTv.setEnabled(false);
                    addPicTv.setSelected(false);
                }
            } else {

                // Since && binds tighter than ||, each term is a "status 2 and type" pair. The
                // checks run in order and the first match wins. Types 21, 5, 26 and add-sheet
                // types get "加片", type 8 gets "支付全款", and add-sheet-and-pay types get "加片并支付全款".
                // All three are grey and disabled. Any other type hides the button.
                if (status.equals("2") && orderType == 21 || status.equals("2") && orderType == 5 || status.equals("2") && orderType == 26 || status.equals("2") && OrderTypes.isAddSheetType(orderType)) {
                    addPicTv.setVisibility(View.VISIBLE);
                    addPicTv.setText("加片");
                    addPicTv.setTextColor(context.getResources().getColor(R.color.blacknine));
                    addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_bigcorner));
                    // A disabled view delivers no clicks, so a listener left attached from an
                    // earlier bind does not fire here.
                    addPicTv.setEnabled(false);
                    addPicTv.setSelected(false);
                } else if (status.equals("2") && orderType == 8) {

                    addPicTv.setVisibility(View.VISIBLE);
                    addPicTv.setText("支付全款");
                    addPicTv.setTextColor(context.getResources().getColor(R.color.blacknine));
                    addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_bigcorner));
                    addPicTv.setEnabled(false);
                    addPicTv.setSelected(false);

                } else if (status.equals("2") && OrderTypes.isAddSheetAndPayType(orderType)) {

                    addPicTv.setVisibility(View.VISIBLE);
                    addPicTv.setText("加片并支付全款");
                    addPicTv.setTextColor(context.getResources().getColor(R.color.blacknine));
                    addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_bigcorner));
                    addPicTv.setEnabled(false);
                    addPicTv.setSelected(false);

                }
                else if (status.equals("2")) {

                    addPicTv.setVisibility(View.GONE);

                } else if (status.equals("3")) {
                    // Status "3" when isAddSheet is "0": types 21, 5, 26 and add-sheet types get
                    // an enabled "加片" button, which opens AddPicActivity.
                    if (info.getIsAddSheet().equals("0") && orderType == 21 || info.getIsAddSheet().equals("0") && orderType == 5 || info.getIsAddSheet().equals("0") && orderType == 26 || info.getIsAddSheet().equals("0") && OrderTypes.isAddSheetType(orderType)) {
                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("加片");


                        addPicTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_bigcorner));
                        addPicTv.setEnabled(true);
                        addPicTv.setSelected(true);
                        addPicTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("UserOrderListHolder", "onClick: 加片");
                                //发送orderId
                                ItemInfo itemInfo = new ItemInfo(orderId, orderType, info.getDefaultTruingCount());
                                EventBus.getDefault().postSticky(itemInfo);
                                NavigationUtils.startActivity(context, AddPicActivity.class);

                            }
                        });
                    } else if (info.getIsAddSheet().equals("1") && orderType == 21 || info.getIsAddSheet().equals("1") && orderType == 5 || info.getIsAddSheet().equals("1") && orderType == 26 || OrderTypes.isViewTruingType(orderType) || info.getIsAddSheet().equals("1") && OrderTypes.isAddSheetType(orderType)) {

                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("查看精修");

                        addPicTv.setTextColor(context.getResources().getColor(R.color.blacknine));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_bigcorner));
                        addPicTv.setEnabled(false);
                        addPicTv.setSelected(false);
                    } else if (info.getIsAddSheet().equals("0") && OrderTypes.isAddSheetAndPayType(orderType)) {

                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("加片并支付全款");


                        addPicTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_bigcorner));
                        addPicTv.setEnabled(true);
                        addPicTv.setSelected(true);
                        addPicTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("UserOrderListHolder", "onClick: 加片并支付全款");
                                //发送orderId
                                ItemInfo itemInfo = new ItemInfo(info.getOrderId(), orderType, info.getDefaultTruingCount());
                                EventBus.getDefault().postSticky(itemInfo);
                                NavigationUtils.startActivity(context, AddPicActivity.class);

                            }
                        });

                    }
                    else if (OrderTypes.isWeddingType(orderType)) {

                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("支付全款");

                        addPicTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_bigcorner));
                        addPicTv.setEnabled(true);
                        addPicTv.setSelected(true);
                        addPicTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("UserOrderListHolder", "onClick: 婚礼拍支付全款");
                                //发送orderId
                                ItemInfo itemInfo = new ItemInfo(info.getOrderId(), orderType, info.getDefaultTruingCount());
                                EventBus.getDefault().postSticky(itemInfo);
                                NavigationUtils.startActivity(context, AddPicActivity.class);

                            }
                        });
                    } else if (OrderTypes.isPayHiddenType(orderType)) {
                        addPicTv.setVisibility(View.GONE);

                    } else {

                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("支付全款");

                        addPicTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_bigcorner));
                        addPicTv.setEnabled(true);
                        addPicTv.setSelected(true);
                        addPicTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("UserOrderListHolder", "onClick: 支付全款");
                                Intent intent = new Intent(context, RestPayActivity.class);
                                intent.putExtra("restMoney", 1);
                                intent.putExtra("orderId", info.getOrderId());
                                context.startActivity(intent);
                            }
                        });

                    }


                } else if (status.equals("4")) {
                    // For status "4", the button label depends on type: types 21, 5, 26 and
                    // view-truing types show "查看精修", and the rest show "确认收片". Both buttons open
                    // the detail screen through a sticky UrlHolder.
                    if (orderType == 21 || orderType == 5 || orderType == 26 || OrderTypes.isViewTruingType(orderType)) {
                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("查看精修");
                        addPicTv.setEnabled(true);
                        addPicTv.setSelected(true);
                        addPicTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_bigcorner));
                        addPicTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("UserOrderListHolder", "onClick: 查看精修");


                                UrlHolder urlHolder = new UrlHolder(info.getOrderId());
                                EventBus.getDefault().postSticky(urlHolder);
                                Log.i("UserOrderListHolder", "onClick: 消息发送成功" + orderId);
                                NavigationUtils.startActivity(context, NewUserOrderDetailActivity.class);
                            }
                        });
                    } else {
                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("确认收片");
                        addPicTv.setEnabled(true);
                        addPicTv.setSelected(true);
                        addPicTv.setTextColor(context.getResources().getColor(R.color.officialpink_light));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_red_bigcorner));
                        addPicTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.i("UserOrderListHolder", "onClick: 确认收片");


                                UrlHolder urlHolder = new UrlHolder(info.getOrderId());
                                EventBus.getDefault().postSticky(urlHolder);
                                Log.i("UserOrderListHolder", "onClick: 消息发送成功" + orderId);
                                NavigationUtils.startActivity(context, NewUserOrderDetailActivity.class);
                            }
                        });

                    }
                } else {
                    // Status "6" shows a grey, disabled "确认收片". Status codes handled by none of
                    // the branches leave the button as the previous bind set it.
                    if (status.equals("6")) {
                        addPicTv.setVisibility(View.VISIBLE);
                        addPicTv.setText("确认收片");
                        addPicTv.setTextColor(context.getResources().getColor(R.color.blacknine));
                        addPicTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_grey_bigcorner));
                        addPicTv.setEnabled(false);
                        addPicTv.setSelected(false);
                    } else {
                        if ((status.equals("10")) || (status.equals("11"))) {
                            addPicTv.setVisibility(View.GONE);
                            addPicTv.setEnabled(false);
                            addPicTv.setSelected(false);
                        }

                    }
                }
            }
        }
    }
}
