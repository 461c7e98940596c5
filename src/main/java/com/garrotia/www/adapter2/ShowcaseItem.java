/*
 * Shows one showcase picture. It takes the item's name field as the image URL, asks
 * ImageUtils.buildSizedUrl for a URL sized to the x200 by x200 dimension resources, and loads that
 * URL into a rounded image view through ImageManager.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.view.View;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bus.UserLevelInfo;
import com.garrotia.www.exlibs.RoundImageView.RoundedImageView;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.utils.ImageUtils;

public class ShowcaseItem extends BaseViewHolder<UserLevelInfo.UserLevelItem>{
    /**
     * Used only to resolve the dimension resources when the sized URL is built.
     */
    private Context context;

    public ShowcaseItem(Context context) {
        this.context=context;
    }


    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getAppContext(), R.layout.item_jingxiu,null);
    }

    @Override
    public void refreshView() {
        View view=getItemView();

        UserLevelInfo.UserLevelItem datas=getData();
        RoundedImageView imageView=(RoundedImageView) view.findViewById(R.id.image);
        String imageUrl=datas.getName();

        // Both width and height come from the same x200 resource, so the requested image is
        // square.
        String FrameUrl= ImageUtils.buildSizedUrl(context,imageUrl,R.dimen.x200,R.dimen.x200);
        ImageManager.getInstance().loadUrl(BaseApp.getAppContext(), FrameUrl, imageView);
    }
}
