/*
 * Binds one review image to a cell. It inflates item_comment_img and passes the bean's reviewsImg
 * value unchanged to the ImageManager singleton with the application context. No host prefix is
 * added, so the value must already be a loadable URL.
 */
package com.garrotia.www.adapter2;

import android.view.View;
import android.widget.ImageView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.NewCorderDetailBean;
import com.garrotia.www.manager.image.ImageManager;

public class CommentImageItem extends BaseViewHolder<NewCorderDetailBean.DataBean.OrderReviewsImgsBean> {

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_comment_img, null);
    }

    @Override
    public void refreshView() {
        View root = getItemView();
        String data = getData().getReviewsImg();
        ImageView img = (ImageView) root.findViewById(R.id.item_img_iv);
        ImageManager.getInstance().loadUrl(BaseApp.getContext(), data, img);

    }
}
