/*
 * Binds one past-order card: cover image, photographer name, level and points, customer name,
 * city, place and photo count, and an optional photographer reply. When a star rating exists, it
 * also shows the review text and a grid of review images. Tapping the card opens OldChildActivity
 * with the whole bean, tapping the photographer avatar opens NewSysmainActivity with the
 * photographer id, and tapping a review image opens AlbumVpActivity at that image's position. The
 * grid is filled by the inner ReviewImgAdapter, which loads size-limited image URLs built by
 * ImageUtils.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.RestOldBean;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.AlbumVpActivity;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.activitys.OldChildActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OldActHolder extends BaseViewHolder<RestOldBean.DataBean> {

    /**
     * Used to start activities, read resources and load images; the item view itself is inflated
     * with the application context.
     */
    private Context context;

    public OldActHolder(Context context) {
        this.context = context;
    }

    /**
     * 给回复文本的前 6 个字符着色
     */
    private void highlightReplyPrefix(TextView textView) {
        // The span covers characters 0 to 6, which is the six-character prefix refreshView
        // prepends. Because this is only called with non-empty reply content, the trimmed text
        // stays at least six characters long, so the span end is in range. Setting the builder
        // back replaces the plain string, and setMovementMethod turns on link handling for it.
        String text = textView.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.button_blue)), 0, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(),R.layout.item_old_act,null);
    }

    @Override
    public void refreshView() {
        View itemView = getItemView();
        final RestOldBean.DataBean dataBean = getData();
        ImageView cover = (ImageView) itemView.findViewById(R.id.cover_item_old);
        TextView serviceUserName = (TextView) itemView.findViewById(R.id.name_item_old);
        ImageView level1Image = (ImageView) itemView.findViewById(R.id.sys_iv_sxp);
        TextView level = (TextView) itemView.findViewById(R.id.level_item_old);
        TextView integrate = (TextView) itemView.findViewById(R.id.integrate_item_old);
        CircleImageView sysHeadImg = (CircleImageView) itemView.findViewById(R.id.photo_item_old);
        CircleImageView userHeadImg = (CircleImageView) itemView.findViewById(R.id.user_ci_item_old);
        TextView userName = (TextView) itemView.findViewById(R.id.useName_tv_item_old);
        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.star_rb_item_old);
        TextView content = (TextView) itemView.findViewById(R.id.text_item_old);
        LinearLayout pingjia = (LinearLayout) itemView.findViewById(R.id.pingjia_ll_item_old);
        TextView reply = (TextView) itemView.findViewById(R.id.sys_reply);
        TextView addressTv = (TextView) itemView.findViewById(R.id.address_item);
        ImageView ishavevideo_iv = (ImageView) itemView.findViewById(R.id.ishavevideo_iv);
        ImageView birth_crown_iv = (ImageView) itemView.findViewById(R.id.birth_crown_iv);
        TextView type_tv = (TextView) itemView.findViewById(R.id.type_tv);

        type_tv.setText(dataBean.getTabName());

        //隐藏王冠图标
        birth_crown_iv.setVisibility(View.GONE);

        serviceUserName.setText(dataBean.getServiceUserName());
        // getServiceUserLevel is shown as a number followed by the points suffix, for example 120
        // becomes "120积分".
        integrate.setText(dataBean.getServiceUserLevel() + "积分");
        userName.setText(dataBean.getUserName());
        // With city A, place B and 12 order images this reads "· A  B  12P ·"; getOrderImgs must
        // not be null because size() is called on it.
        addressTv.setText("· " + dataBean.getCityName() + "  " +
                            dataBean.getPlaceName() + "  " +
                            dataBean.getOrderImgs().size() + "P ·");
        level.setText(dataBean.getServiceUserLevelName());

        // reply
        String replyContent = dataBean.getReplyContent();
        // A null or empty reply hides the view; otherwise the prefix is added first so that
        // highlightReplyPrefix can color exactly those characters.
        if (!TextUtils.isEmpty(replyContent)) {
            reply.setVisibility(View.VISIBLE);
            reply.setText("摄影师回复：" + replyContent);
            // 前缀着色
            highlightReplyPrefix(reply);

        } else {
            reply.setVisibility(View.GONE);
        }

        // The level name picks the badge image and the level text color for four known names.
        // getServiceUserLevelName must not be null, and any other name sets neither the image nor
        // the color.
        if (dataBean.getServiceUserLevelName().equals("钻级")) {
            level1Image.setImageResource(R.mipmap.new_no0pic);
            level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no0));
        } else if (dataBean.getServiceUserLevelName().equals("金级")) {
            level1Image.setImageResource(R.mipmap.new_no1pic);
            level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no1));
        } else if (dataBean.getServiceUserLevelName().equals("银级")) {
            level1Image.setImageResource(R.mipmap.new_no2pic);
            level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no2));
        } else if (dataBean.getServiceUserLevelName().equals("铜级")) {
            level1Image.setImageResource(R.mipmap.new_no3pic);
            level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no3));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OldChildActivity.class);
                // The whole bean is passed as an extra, together with isFrom set to "0".
                intent.putExtra("pastBean", dataBean);
                intent.putExtra("isFrom", "0");
                context.startActivity(intent);
            }
        });
        // getStar must be numeric. A star value of 0 hides the whole review block; any other value
        // shows it with the rating bar set to that number.
        int star = Integer.parseInt(dataBean.getStar());
        if (star != 0) {
            pingjia.setVisibility(View.VISIBLE);
            ratingBar.setRating(star);
            if (TextUtils.isEmpty(dataBean.getContent())) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(dataBean.getContent());
            }
            final GridView gridView = (GridView) itemView.findViewById(R.id.img_gv_item_old);
            // The grid appears only for a non-null, non-empty image list, and gets a new
            // ReviewImgAdapter on each bind.
            if (dataBean.getReviewsImg() != null && dataBean.getReviewsImg().size() != 0) {
                gridView.setVisibility(View.VISIBLE);
                ReviewImgAdapter adapter = new ReviewImgAdapter(dataBean.getReviewsImg());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, AlbumVpActivity.class);
                        // The image names are copied into a new ArrayList so they can go in as a
                        // string-array-list extra, with album_pos set to the tapped index.
                        List<String> lst = new ArrayList<>();
                        List<String> dataBeanReviewsImg = dataBean.getReviewsImg();
                        for (int i = 0; i < dataBeanReviewsImg.size(); i++) {
                            lst.add(dataBeanReviewsImg.get(i));
                        }
                        intent.putStringArrayListExtra("album_images", (ArrayList<String>) lst);
                        intent.putExtra("album_pos", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                gridView.setVisibility(View.GONE);
            }
        } else {
            pingjia.setVisibility(View.GONE);
        }
        String video = dataBean.getVideoUrl();
        String img = dataBean.getFirstImg();

        // The video badge depends only on whether a video URL is present; the URL itself is only
        // logged.
        if (TextUtils.isEmpty(video)) {
            ishavevideo_iv.setVisibility(View.GONE);
        } else {
            ishavevideo_iv.setVisibility(View.VISIBLE);
        }
        // The cover loads from the image host joined with getFirstImg, and the placeholder shows
        // until the image arrives.
        ImageManager.getInstance().load(context,
                new ImageOptions.Builder()
                        .setUrl("http://image.photoapp.example/" + img)
                        .setImageView(cover)
                        .setPlaceholder(R.mipmap.mp_zhanwei)
                        .build());
        Log.d("NewOldActHolder", "getView: videoUrl : http://video.photoapp.example/" + video);
        ImageLoadUtils.loadImage(sysHeadImg, dataBean.getServiceUserHeadUrl());
        ImageLoadUtils.loadImage(userHeadImg, dataBean.getUserHeadUrl());


        sysHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, NewSysmainActivity.class);
                // The photographer id is turned into a string by concatenation before being passed
                // as pId.
                intent.putExtra("pId", dataBean.getServiceUserId() + "");
                context.startActivity(intent);
            }
        });
    }

    /**
     * BaseAdapter over image name strings for the review grid; each position also serves as its
     * item id.
     */
    public class ReviewImgAdapter extends BaseAdapter {
        List<String> images;

        public ReviewImgAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new square ImageView whose width and height both come from the
            // x224 dimension.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int) context.getResources().getDimension(R.dimen.x224),
                    (int) context.getResources().getDimension(R.dimen.x224)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            /** 生成裁剪地址 **/
            String cutUrl = ImageUtils.buildSizedUrl(context,
                    "http://image.photoapp.example/" + images.get(position), R.dimen.x224, R.dimen.x224);
            // The URL loaded is the one from buildSizedUrl, which received the full image URL and
            // the same x224 dimension for width and height, matching the view's size.
            ImageManager.getInstance().load(context,
                    new ImageOptions.Builder()
                            .setUrl(cutUrl)
                            .setImageView(imageView)
                            .setPlaceholder(R.mipmap.mp_zhanwei)
                            .build());
            return imageView;
        }
    }

}
