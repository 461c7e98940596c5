/*
 * Binds one shoot record to the same row layout that past activities use. It adds an optional type
 * label, a birthday crown, a video badge, an address line with a photo count, and a level badge
 * coloured by level name. The viewType given to the constructor decides the label and the crown,
 * so every row bound by one holder shares both choices. Tapping the row passes the whole record as
 * an extra to OldChildActivity, tapping the provider avatar opens the provider's page, and tapping
 * a review image opens the album viewer over all review images. ImageGridAdapter builds the
 * uncapped review thumbnails, and highlightPrefix colours the first six characters of a text view.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.config.OrderTypes;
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

public class SuixinPaiHolder extends BaseViewHolder<SuixinPaiInfo> {

    /**
     * Used for intents, resource lookups and image loading, while row inflation uses the
     * application context.
     */
    private Context context;
    /**
     * 0 shows the tab label. The value is also checked by OrderTypes.isBirthShotType to decide
     * whether the crown icon is shown.
     */
    private int viewType;

    public SuixinPaiHolder(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }


    /**
     * Unlike the past-activity grid, the count is not capped, so every review image gets a cell.
     */
    public class ImageGridAdapter extends BaseAdapter {

        List<String> images;

        public ImageGridAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new ImageView is built on each call and the passed view is ignored, so cells are
            // never reused.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int) context.getResources().getDimension(R.dimen.x224), (int) context.getResources().getDimension(R.dimen.x224)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imageUrl = images.get(i);
            // A path relative to the image host is prefixed here, and the size is given as
            // dimension resource ids, not pixels.
            String url = ImageUtils.buildSizedUrl(context,
                    "http://image.app.example/" + imageUrl, R.dimen.x224, R.dimen.x224);
            // The placeholder shows until the image arrives.
            ImageManager.getInstance().load(context, new ImageOptions.Builder().setUrl(url).setImageView(imageView).setPlaceholder(R.mipmap.mp_zhanwei).build());
            return imageView;
        }
    }

    /**
     * Reads the view's current text, trims it, colours characters 0 to 6 and writes it back. The
     * trimmed text needs at least six characters, or setSpan throws IndexOutOfBoundsException.
     * Example: "摄影师回复：" is exactly six characters, so the label is coloured and the reply after it
     * is not.
     */
    private void highlightPrefix(TextView textView) {
        String s = textView.getText().toString().trim();
        SpannableStringBuilder span = new SpannableStringBuilder(s);
        int right = 6;
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range does not take
        // the colour.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.button_blue)), 0, right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        // LinkMovementMethod lets clickable spans in the text react to taps, but only a colour
        // span is set here.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View createItemView() {
        // This is the same layout as PastOldActHolder, which is why the ids carry the item_old
        // suffix. It also holds the extra views this holder looks up.
        return View.inflate(BaseApp.getContext(), R.layout.item_old_act, null);
    }

    @Override
    public void refreshView() {
        View item = getItemView();
        final SuixinPaiInfo info = getData();

        ImageView imageView = (ImageView) item.findViewById(R.id.cover_item_old);
        TextView nameTv = (TextView) item.findViewById(R.id.name_item_old);
        ImageView sysIv = (ImageView) item.findViewById(R.id.sys_iv_sxp);
        final TextView levelTv = (TextView) item.findViewById(R.id.level_item_old);
        TextView integrateTv = (TextView) item.findViewById(R.id.integrate_item_old);
        CircleImageView photoIv = (CircleImageView) item.findViewById(R.id.photo_item_old);
        CircleImageView userCiIv = (CircleImageView) item.findViewById(R.id.user_ci_item_old);
        TextView useNameTv = (TextView) item.findViewById(R.id.useName_tv_item_old);
        RatingBar ratingBar = (RatingBar) item.findViewById(R.id.star_rb_item_old);
        TextView contentTv = (TextView) item.findViewById(R.id.text_item_old);
        LinearLayout reviewLayout = (LinearLayout) item.findViewById(R.id.pingjia_ll_item_old);
        TextView sysReplyTv = (TextView) item.findViewById(R.id.sys_reply);
        TextView addressTv = (TextView) item.findViewById(R.id.address_item);
        ImageView ishavevideoIv = (ImageView) item.findViewById(R.id.ishavevideo_iv);
        ImageView birth_crown_iv = (ImageView) item.findViewById(R.id.birth_crown_iv);
        TextView typeTv = (TextView) item.findViewById(R.id.type_tv);

        if (viewType == 0) {
            typeTv.setVisibility(View.VISIBLE);
            typeTv.setText(info.getTabName());
        } else {
            // The label is hidden explicitly so a reused view does not keep a label from another
            // mode.
            typeTv.setVisibility(View.GONE);
        }

        nameTv.setText(info.getServiceUserName());
        // Example: a service user level of 300 shows "300积分".
        integrateTv.setText(info.getServiceUserLevel() + "积分");
        useNameTv.setText(info.getUserName());
        // Example: city A, place B and 8 order images give "· A  B  8P ·". A null order image list
        // throws NullPointerException here.
        addressTv.setText("· " + info.getCityName() + "  " + info.getPlaceName() + "  " + info.getOrderImgs().size() + "P ·");
        // The crown's visibility is set in both branches so a reused view always matches the
        // current viewType.
        if (OrderTypes.isBirthShotType(viewType)) {
            birth_crown_iv.setVisibility(View.VISIBLE);
        } else {
            birth_crown_iv.setVisibility(View.GONE);
        }
        String sysReply = "";
        if (!TextUtils.isEmpty(sysReply)) {
            // 系统回复
            sysReplyTv.setVisibility(View.VISIBLE);
            sysReplyTv.setText("摄影师回复：" + sysReply);
            highlightPrefix(sysReplyTv);
        } else {
            sysReplyTv.setVisibility(View.GONE);
        }

        // 等级
        final String serviceUserLevelName = info.getServiceUserLevelName();
        levelTv.setText(serviceUserLevelName);
        // Only these four exact names change the badge image and text colour, and any other name
        // leaves both as they were. A null level name throws NullPointerException here.
        if (serviceUserLevelName.equals("钻级")) {
            // 钻石
            sysIv.setImageResource(R.mipmap.new_no0pic);
            levelTv.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no0));
        } else if (serviceUserLevelName.equals("金级")) {
            sysIv.setImageResource(R.mipmap.new_no1pic);
            levelTv.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no1));
        } else if (serviceUserLevelName.equals("银级")) {
            // 银
            sysIv.setImageResource(R.mipmap.new_no2pic);
            levelTv.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no2));
        } else if (serviceUserLevelName.equals("铜级")) {
            // 铜
            sysIv.setImageResource(R.mipmap.new_no3pic);
            levelTv.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no3));
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike PastOldActHolder, which uses a sticky event, the record travels in the
                // intent, so SuixinPaiInfo must be Serializable or Parcelable. "isFrom" set to "3"
                // is passed along for the receiving screen.
                Intent intent = new Intent(context, OldChildActivity.class);

                intent.putExtra("albumBean", info);
                intent.putExtra("isFrom", "3");
                context.startActivity(intent);
            }
        });

        photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, NewSysmainActivity.class);
                // The id is turned into a string by concatenating it with an empty string, so
                // "pId" is read as a String.
                intent.putExtra("pId", "" + info.getServiceUserId());
                context.startActivity(intent);
            }
        });

        // 是否评价
        int star = Integer.parseInt(info.getStar());

        // The star value arrives as a string and is parsed just above, so null or non-numeric text
        // throws NumberFormatException before this check. Zero hides the whole review block.
        if (star != 0) {
            reviewLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(star);

            if (TextUtils.isEmpty(info.getContent())) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(info.getContent());
            }

            GridView gridView = (GridView) item.findViewById(R.id.img_gv_item_old);
            // A null or empty image list hides the grid. Otherwise a new adapter and listener are
            // set on every refresh.
            if (info.getReviewsImg() == null || info.getReviewsImg().size() == 0) {
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new ImageGridAdapter(info.getReviewsImg()));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent2 = new Intent(context, AlbumVpActivity.class);
                        List<String> images = new ArrayList<>();

                        List<String> reviewsImg = info.getReviewsImg();
                        // All review images are copied, the same list the uncapped grid shows, so
                        // the tapped position i points at the same image in the viewer.
                        for (int k = 0; k < reviewsImg.size(); k++) {
                            images.add(reviewsImg.get(k));
                        }

                        // The cast holds because the list was created as an ArrayList above.
                        intent2.putStringArrayListExtra("album_images", (ArrayList<String>) images);
                        intent2.putExtra("album_pos", i);
                        context.startActivity(intent2);
                    }
                });
            }
        } else {
            reviewLayout.setVisibility(View.GONE);
        }

        String firstImg = info.getFirstImg();
        String videoUrl = info.getVideoUrl();
        // Only the badge depends on the video URL. The URL itself is written to the log below and
        // is used nowhere else.
        if (TextUtils.isEmpty(videoUrl)) {
            // 没有视频
            ishavevideoIv.setVisibility(View.GONE);
        } else {
            // 有视频
            ishavevideoIv.setVisibility(View.VISIBLE);
        }
        // The cover is loaded from the host-prefixed path without any sizing, unlike the thumbnail
        // URL built in PastOldActHolder.
        ImageManager.getInstance().load(context, new ImageOptions.Builder().setUrl("http://image.app.example/" + firstImg).setImageView(imageView).setPlaceholder(R.mipmap.mp_zhanwei).build());
        Log.d("SuiXinShotedHolder", "getView: videoUrl : http://video.app.example/" + videoUrl);

        // Both avatars load from their raw URLs through ImageLoadUtils.
        ImageLoadUtils.loadImage(photoIv, info.getServiceUserHeadUrl());
        ImageLoadUtils.loadImage(userCiIv, info.getUserHeadUrl());


    }
}
