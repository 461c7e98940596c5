/*
 * Binds one category entry to a list row. createItemView inflates the row layout, and refreshView
 * fills it from getData() with the category name and its work count. It picks an icon by exact
 * match on that name and makes a tap on the row open the product detail screen for the entry.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.GuanliListInfo;
import com.garrotia.www.ui.activitys.ProductDetailActivity;

/**
 * 类说明：列表的每个小条目
 */

public class GuanliItemHolder extends BaseViewHolder<GuanliListInfo.DataBean> {

    /**
     * Used only to start the detail activity, while the row itself is inflated with the
     * application context.
     */
    private Context context;

    public GuanliItemHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_lv_guanli, null);
    }

    @Override
    public void refreshView() {
        View itemView = getItemView();
        final GuanliListInfo.DataBean data = getData();
        TextView typeGuanli = (TextView) itemView.findViewById(R.id.type_guanli);
        ImageView typeIcon = (ImageView) itemView.findViewById(R.id.type_icon);

        // Example: tab name 写真 with work count 12 gives "写真 · 12套".
        typeGuanli.setText(data.getTabName() + " · " + data.getWorkNum()+"套");
        // Matching is exact and case-sensitive, so "cosplay" would not match "Cosplay". A name
        // outside this list makes no setImageResource call, so the icon keeps whatever the view
        // already shows. A null tab name throws NullPointerException at the first equals.
        if (data.getTabName().equals("写真")) {
            typeIcon.setImageResource(R.mipmap.type_danren);
        } else if (data.getTabName().equals("儿童")) {
            typeIcon.setImageResource(R.mipmap.type_ertong);
        } else if (data.getTabName().equals("婚礼")) {
            typeIcon.setImageResource(R.mipmap.type_hunli);
        } else if (data.getTabName().equals("闺蜜")) {
            typeIcon.setImageResource(R.mipmap.type_guimi);
        } else if (data.getTabName().equals("情侣")) {
            typeIcon.setImageResource(R.mipmap.type_qinglv);
        } else if (data.getTabName().equals("婚纱")) {
            typeIcon.setImageResource(R.mipmap.type_hunsha);
        } else if (data.getTabName().equals("Cosplay")) {
            typeIcon.setImageResource(R.mipmap.type_cosplay);
        } else if (data.getTabName().equals("街拍")) {
            typeIcon.setImageResource(R.mipmap.type_jiepai);
        } else if (data.getTabName().equals("旅拍")) {
            typeIcon.setImageResource(R.mipmap.type_lvpai);
        } else if (data.getTabName().equals("宠物")) {
            typeIcon.setImageResource(R.mipmap.type_pet);
        } else if (data.getTabName().equals("私房")) {
            typeIcon.setImageResource(R.mipmap.type_sifang);
        } else if (data.getTabName().equals("棚拍")) {
            typeIcon.setImageResource(R.mipmap.finework);
        }

        // The listener is set again on every refresh and captures this row's data, so a reused
        // view opens the entry it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The id is narrowed to int before it goes into the extra, so the receiving screen
                // has to read "servableinfoId" as an int.
                intent.putExtra("servableinfoId", (int) data.getServableInfoId());
                context.startActivity(intent);
            }
        });
    }
}
