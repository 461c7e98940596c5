/*
 * Binds one review picture cell: takes the bean's reviewsImg URL and loads it into the cell's
 * ImageView through ImageManager with the application context. ReviewItem's grid adapter creates
 * one of these holders for each picture.
 */
package com.garrotia.www.adapter2;

import android.view.View;
import android.widget.ImageView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.QueryCommentInfo;
import com.garrotia.www.manager.image.ImageManager;

public class ReviewImgItem extends BaseViewHolder<QueryCommentInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean> {

    /**
     * 创建条目视图
     *
     * @return
     */
    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getAppContext(), R.layout.item_comment_img, null);
    }

    /**
     * 刷新视图
     */
    @Override
    public void refreshView() {
        View itemView = getItemView();


        final QueryCommentInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean bean = getData();

        ImageView iv = (ImageView) itemView.findViewById(R.id.item_img_iv);
        String url = bean.getReviewsImg();
        ImageManager.getInstance().loadUrl(BaseApp.getAppContext(), url, iv);
    }
}
