/*
 * Shows the avatar of one other bid as a round image in a grid cell, inflating the cell with the
 * application context and filling it from getData() in refreshView.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.view.View;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.NewCOrderListInfo;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;

public class SysHeadHolder extends BaseViewHolder<NewCOrderListInfo.OtherBidsBean> {

    private Context context;

    /**
     * The context is stored, but neither method in this holder reads it.
     */
    public SysHeadHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_sysheadgv, null);
    }

    @Override
    public void refreshView() {
        View item = getItemView();
        NewCOrderListInfo.OtherBidsBean sysexitEntity = getData();
        CircleImageView syshead_ci = (CircleImageView) item.findViewById(R.id.syshead_ci);
        // The head URL is loaded into the round view, and false is passed as the option argument
        // unchanged.
        ImageLoadUtils.loadImageWithOption(syshead_ci, sysexitEntity.getHeadUrl(), false);
    }
}
