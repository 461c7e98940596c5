/*
 * Shows the photographers who applied for an order, inflating layoutId for each row and filling
 * the name, offer line and avatar from each AcceptableListBean. The list belongs to the caller.
 * insertItem adds to it and sends the matching notify call, so a change made any other way leaves
 * the rows stale until notified. Selection is not kept here: each bind clears the mark, and a tap
 * hands the listener the row's current position and its mark view to change.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.UserOrderDetailBean;
import com.garrotia.www.utils.ImageLoadUtils;

import java.util.List;

/**
 * The photographers who applied for an order, each with name, avatar and offer. Tapping a row
 * reports its position and its selection mark, which the screen selects or clears.
 */
public class CameramanAdapter extends RecyclerView.Adapter<CameramanAdapter.CameramanHolder> {

    /**
     * Receives the tapped row's position and its selection ImageView, so the screen can set or
     * clear that mark itself.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position, ImageView view);
    }

    private final Context context;
    private final int layoutId;
    private final List<UserOrderDetailBean.DataBean.AcceptableListBean> cameramen;
    private OnItemSelectListener listener;

    public CameramanAdapter(Context context, int layoutId, List<UserOrderDetailBean.DataBean.AcceptableListBean> cameramen) {
        this.context = context;
        this.layoutId = layoutId;
        this.cameramen = cameramen;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the applicant to the list at that position and animates its row in.
     */
    public void insertItem(int position, UserOrderDetailBean.DataBean.AcceptableListBean cameraman) {
        // The position must be from 0 to the list size; any other value throws from the list
        // before the notify call runs.
        cameramen.add(position, cameraman);
        notifyItemInserted(position);
    }

    @Override
    public CameramanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CameramanHolder(View.inflate(context, layoutId, null));
    }

    @Override
    public void onBindViewHolder(final CameramanHolder holder, int position) {
        UserOrderDetailBean.DataBean.AcceptableListBean cameraman = cameramen.get(position);
        holder.nameTv.setText(cameraman.getNickName());
        // the offer as the payment screen words it; no offer leaves the line empty
        boolean offers = !TextUtils.isEmpty(cameraman.getDiscount()) && !"0".equals(cameraman.getDiscount());
        // For example, a discount of "50" shows 提供50元优惠, while null, "" or "0" shows nothing.
        holder.discountTv.setText(offers ? "提供" + cameraman.getDiscount() + "元优惠" : "");
        ImageLoadUtils.loadImage(holder.headIv, cameraman.getHeadUrl());
        // The mark is cleared on every bind so a recycled row does not show another applicant's
        // mark, which means a selection is lost once its row is bound again.
        holder.selectIv.setSelected(false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // stays right after insertItem shifts rows. It is RecyclerView.NO_POSITION
                    // (-1) while a change is pending.
                    listener.onItemSelected(holder.getAdapterPosition(), holder.selectIv);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cameramen.size();
    }

    static class CameramanHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView discountTv;
        final ImageView headIv;
        final ImageView selectIv;

        CameramanHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.cameraman_name_tv);
            discountTv = (TextView) itemView.findViewById(R.id.cameraman_discount_tv);
            headIv = (ImageView) itemView.findViewById(R.id.cameraman_head_iv);
            selectIv = (ImageView) itemView.findViewById(R.id.cameraman_select_iv);
        }
    }
}
