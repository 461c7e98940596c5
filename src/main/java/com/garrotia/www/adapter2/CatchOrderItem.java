/*
 * Fills an order row from a QueryCatchOrderInfo: tab and place, price, an optional user note, a
 * distance label, and a date line built from city, date and time. Taps go to the
 * CatchOrderPresenter given at construction. The unfollow label asks it to confirm unfollowing
 * this order. The row body asks it to open the order, but only when a date is present. Each
 * refresh reads the bound data afresh and installs new click listeners for it.
 */
package com.garrotia.www.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.QueryCatchOrderInfo;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.order.catchorder.CatchOrderPresenter;

import java.text.DecimalFormat;

public class CatchOrderItem extends BaseViewHolder<QueryCatchOrderInfo> {

    /**
     * Receives both click actions, each keyed by the bound row's order id.
     */
    private CatchOrderPresenter listener;

    public CatchOrderItem(CatchOrderPresenter listener){
        this.listener = listener;
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_sxp_qd, null);
    }

    @Override
    public void refreshView() {
        View root = getItemView();
        QueryCatchOrderInfo data = getData();
        TextView dateTv = (TextView) root.findViewById(R.id.date_tv_qiangd);
        TextView addTv = (TextView) root.findViewById(R.id.add_tv_qiangd);
        TextView kilerTv = (TextView) root.findViewById(R.id.kiler_iv_qiangd);
        TextView priceTv = (TextView) root.findViewById(R.id.price_iv_qiangd);
        TextView leftwords = root.findViewById(R.id.user_leftwords_tv);
        TextView noFocusTv = root.findViewById(R.id.no_focus_order_tv);

        String price = data.getPrice();
        String date = data.getShotDate();
        String time = data.getShotTime();

        addTv.setText(data.getTabName() + " · "  + data.getPlaceName());
        priceTv.setText(price);
        String luoftwordsContent = data.getIntroduce();
        // TextUtils.isEmpty covers null too, so a missing note hides the line; otherwise the note
        // is shown after a fixed label.
        if(TextUtils.isEmpty(luoftwordsContent)){
            leftwords.setVisibility(View.GONE);
        }else{
            leftwords.setVisibility(View.VISIBLE);
            leftwords.setText("用户希望：" + luoftwordsContent);
        }
        String distance = data.getDistance();
        String cityName = data.getCityName();
        // The order type arrives as a string and is parsed only for the wedding-type check; a
        // non-numeric value throws NumberFormatException.
        int orderType = Integer.parseInt(data.getOrderType());

        // The distance text is blank for "0.0", for an empty value, or for wedding photo types.
        if(TextUtils.equals(distance,"0.0") || TextUtils.isEmpty(distance) || OrderTypes.isWeddingPhotoType(orderType)) {
            kilerTv.setText("");
        }else {
            // The pattern keeps exactly two decimals, so "3.14159" shows as 3.14 and "5" as 5.00;
            // parseDouble throws on non-numeric text.
            DecimalFormat df=new DecimalFormat("######0.00");
            distance=df.format(Double.parseDouble(distance));
            String dis=distance+"";
            kilerTv.setText("距我"+dis+"公里");
        }
        // Empty parts drop out together with their separator: city C, date D and time T give "C ·
        // D · T", while no city and no time give just D.
        if (TextUtils.isEmpty(cityName)) {
            if (!TextUtils.isEmpty(time)) {
                dateTv.setText(date + " · " + time);
            } else {
                dateTv.setText(date);
            }
        } else {
            if (!TextUtils.isEmpty(time)) {
                dateTv.setText(cityName + " · " + date + " · " + time);
            } else {
                dateTv.setText(cityName + " · " + date);
            }
        }
        // Captured by both click handlers below, so they act on the order bound at this refresh.
        String orderId = data.getOrderId();

        noFocusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirmUnfollow(orderId);
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a date ignore taps on their body.
                if (!TextUtils.isEmpty(date)) {
                    listener.openCatchOrder(orderId);
                }
            }
        });


    }
}
