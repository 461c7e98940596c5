/*
 * Binds one image row: the item's image URL, joined to the image host, is loaded by
 * ImageUtils.loadImageFitScreen into the row's ImageView.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.OrderImgBean;
import com.garrotia.www.utils.ImageUtils;

public class PassMachineHolder extends BaseViewHolder<OrderImgBean> {

    /**
     * Used only for the image load; inflation uses the application context.
     */
    private Context context;

    public PassMachineHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_passmachine,null);
    }

    @Override
    public void refreshView() {
        View itemView = getItemView();
        ImageView imageView = (ImageView) itemView.findViewById(R.id.item_official_detail_img);
        OrderImgBean info = getData();
        ImageUtils.loadImageFitScreen(context,imageView, "http://image.photoapp.example/"+info.getImgUrl());
    }
}
