/*
 * Binds one order review: reviewer name, star rating, content, time, head image, an optional reply
 * block, a reply button and a grid of review pictures. refreshView reads the bean from getData().
 * The reply text gets a highlighted prefix from highlightPrefix, and the reply button posts event
 * 32 over EventBus with the row position and order number. The picture grid is backed by
 * ReviewImgAdapter, whose cells are ReviewImgItem, and tapping a picture opens AlbumVpActivity
 * with all of the row's picture URLs and the tapped index.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.QueryCommentInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.ui.activitys.AlbumVpActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MGridView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.ImageLoadUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReviewItem extends BaseViewHolder<QueryCommentInfo.DataBean.OrderReviewsBean> {

    /**
     * Rebuilt on each refresh and handed to the album screen on click; the listener reads this
     * field, so it gets the URLs of the latest binding.
     */
    private ArrayList<String> reviewImgUrls = new ArrayList<>();
    /**
     * The reply button can show only while this is false.
     */
    private boolean readOnly = false;   //只读

    /**
     * Compared with AppUtils.getUserId(context) to decide whether this viewer may reply.
     */
    private int role;
    private Context context;

    public ReviewItem(Context context, int role) {
        this.context = context;
        this.role    = role;
    }

    /**
     * 高亮系统回复的前缀
     * @param textview
     */
    private void highlightPrefix(TextView textview) {

        String source = textview.getText().toString().trim();
        SpannableStringBuilder spannable = new SpannableStringBuilder(source);

        //前6个字符设为蓝色
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.button_blue)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(spannable);

        //设置可点击
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 创建条目视图
     *
     * @return
     */
    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getAppContext(), R.layout.item_pingjia, null);
    }

    @Override
    public void refreshView() {

        View itemView = getItemView();
        final QueryCommentInfo.DataBean.OrderReviewsBean bean = getData();


        TextView pingjia_title      = (TextView) itemView.findViewById(R.id.pingjia_title);
        RatingBar pingjia_star_rb   = (RatingBar) itemView.findViewById(R.id.pingjia_star_rb);
        TextView pingjia_content_tv = (TextView) itemView.findViewById(R.id.pingjia_content_tv);
        TextView comment_shottime_tv = (TextView) itemView.findViewById(R.id.comment_shottime_tv);  // 评论时间
        final MGridView pingjia_img_gv        = (MGridView) itemView.findViewById(R.id.pingjia_img_gv);
        CircleImageView pingjia_photo_ci = (CircleImageView) itemView.findViewById(R.id.pingjia_photo_ci);
        LinearLayout imgs_gv_ll = (LinearLayout) itemView.findViewById(R.id.imgs_gv_ll);


        // 系统回复评论 相关
        View sysreply_divider = itemView.findViewById(R.id.sysreply_divider);
        TextView sysreply_content_tv = (TextView) itemView.findViewById(R.id.sysreply_content_tv);
        TextView comment_reply_tv = (TextView) itemView.findViewById(R.id.comment_reply_tv);

        //设置基本数据
        pingjia_title.setText(bean.getUserName());
        pingjia_star_rb.setRating(bean.getStar());
        pingjia_content_tv.setText(bean.getContent());
        comment_shottime_tv.setText(bean.getCreateTime());

        final String replyContent = bean.getReplyContent();

        // 如果有系统回复，则显示该模块 START
        if(TextUtils.isEmpty(replyContent)) {
            sysreply_divider.setVisibility(View.GONE);
            sysreply_content_tv.setVisibility(View.GONE);
        } else {
            sysreply_divider.setVisibility(View.VISIBLE);
            sysreply_content_tv.setVisibility(View.VISIBLE);
            sysreply_content_tv.setText("摄影师回复：" + bean.getReplyContent());

            highlightPrefix(sysreply_content_tv);
        }

        //是否显示回复按钮
        if(TextUtils.isEmpty(replyContent) && AppUtils.getUserId(context) == role && !readOnly) {
            comment_reply_tv.setVisibility(View.VISIBLE);
            comment_reply_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // The holder's position and the order number let the event's receiver find
                    // this row.
                    b.putInt("clickPosition", getPosition());
                    b.putString("orderId", bean.getOrderNumber());
                    EventBus.getDefault().post(EventMessage.create(32, b));
                }
            });

        } else {
            comment_reply_tv.setVisibility(View.GONE);
        }
        // END

        ImageLoadUtils.loadImage(pingjia_photo_ci, bean.getUserHeadUrl());

        List<QueryCommentInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean> reviewImgs = bean.getOrderReviewsImgs();
        // getOrderReviewsImgs must not return null; an empty list hides the grid.
        int len = reviewImgs.size();
        if(len > 0) {
            pingjia_img_gv.setVisibility(View.VISIBLE);
            ReviewImgAdapter imgAdapter = new ReviewImgAdapter(reviewImgs);
            pingjia_img_gv.setAdapter(imgAdapter);

            // 评论图片地址集合
            if(reviewImgUrls.size() > 0) {
                // Cleared before refilling so that URLs from an earlier binding do not pile up; 3
                // pictures always leave exactly 3 URLs.
                reviewImgUrls.clear();
            }

            for ( int i = 0; i < len; i ++) {
                String img_url = reviewImgs.get(i).getReviewsImg();
                reviewImgUrls.add(img_url);
            }

            // 点击条目
            pingjia_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(context, AlbumVpActivity.class);
                    // Sends the whole URL list and the tapped index, so tapping the second of
                    // three pictures sends position 1.
                    i.putStringArrayListExtra("album_images", reviewImgUrls);  // 图片地址集合
                    i.putExtra("album_pos", position);                        // 当前位置
                    context.startActivity(i);
                }
            });

        } else {
            pingjia_img_gv.setVisibility(View.GONE);
        }
    }

    private class ReviewImgAdapter extends BaseListAdapter<QueryCommentInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean> {

        public ReviewImgAdapter(List<QueryCommentInfo.DataBean.OrderReviewsBean.OrderReviewsImgsBean> data) {
            super(data);
        }
        @Override
        public BaseViewHolder createViewHolder() {
            // Each grid cell is a ReviewImgItem, which loads one picture URL.
            return new ReviewImgItem();
        }
    }
}
