/*
 * Renders one past activity entry: provider name, level, points, customer name, cover image, two
 * avatars, and an optional review block with stars, text and up to three thumbnails. Tapping the
 * row puts the whole entry, plus the place and city given to the constructor, into a sticky
 * EventBus message with code 31 and then opens OldChildActivity. Tapping a thumbnail opens the
 * album viewer at that position. The inner PastImageGridAdapter builds the thumbnail cells from
 * the review image paths.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.garrotia.www.bean.NewOldActListInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.manager.image.ImageOptions;
import com.garrotia.www.ui.activitys.AlbumVpActivity;
import com.garrotia.www.ui.activitys.OldChildActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

public class PastOldActHolder extends BaseViewHolder<NewOldActListInfo.DataBean.PastListBean> {

    /**
     * Comes from the constructor and is used for resource lookups, image loading and starting
     * activities.
     */
    private Context context;
    /**
     * Together with cityName, this is the same for every row bound by this holder and is used only
     * in the click bundle.
     */
    private String placeName;
    private String cityName;

    public PastOldActHolder(Context context, String placeName, String cityName) {
        this.context = context;
        this.placeName = placeName;
        this.cityName = cityName;
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_old_act, null);
    }

    @Override
    public void refreshView() {
        View itemView = getItemView();
        final NewOldActListInfo.DataBean.PastListBean info = getData();

        ImageView imageView = (ImageView) itemView.findViewById(R.id.cover_item_old);
        TextView nameTv = (TextView) itemView.findViewById(R.id.name_item_old);
        TextView levelTv = (TextView) itemView.findViewById(R.id.level_item_old);
        TextView integrateTv = (TextView) itemView.findViewById(R.id.integrate_item_old);
        CircleImageView photoIv = (CircleImageView) itemView.findViewById(R.id.photo_item_old);
        CircleImageView userCiIv = (CircleImageView) itemView.findViewById(R.id.user_ci_item_old);
        TextView useNameTv = (TextView) itemView.findViewById(R.id.useName_tv_item_old);
        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.star_rb_item_old);
        TextView contentTv = (TextView) itemView.findViewById(R.id.text_item_old);
        LinearLayout reviewLayout = (LinearLayout) itemView.findViewById(R.id.pingjia_ll_item_old);

        nameTv.setText(info.getServiceUserName());
        levelTv.setText(info.getServiceLevelName());
        // Example: an integral of 120 shows "120积分".
        integrateTv.setText(info.getServiceLevelIntegral() + "积分");
        useNameTv.setText(info.getUserName());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("jingcai", info);
                bundle.putString("placeName", placeName);
                bundle.putString("cityName", cityName);
                // A sticky post stays on the bus after delivery, so a subscriber that registers
                // later still receives it. That is why it is posted before the activity is
                // started. Code 31 tags this message for its receiver.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(EventMessage.create(31, bundle));
                NavigationUtils.startActivity(context, OldChildActivity.class);
            }
        });

        // A star value of 0 means the entry has no review. The whole review block is hidden and
        // the grid is not set up.
        if (info.getStar() != 0) {
            reviewLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(info.getStar());
            // Null or empty content hides only the text line, and the stars stay visible.
            if (TextUtils.isEmpty(info.getContent())) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(info.getContent());
            }

            GridView gridView = (GridView) itemView.findViewById(R.id.img_gv_item_old);
            // A null or empty image list hides the grid. Otherwise a new adapter and click
            // listener are set on every refresh, so a reused view never keeps the previous entry's
            // images.
            if (info.getReviewsImgs() == null || info.getReviewsImgs().size() == 0) {
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new PastImageGridAdapter(info.getReviewsImgs()));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent2 = new Intent(context, AlbumVpActivity.class);
                        List<String> images = new ArrayList<>();
                        // The viewer gets up to four images even though the grid shows at most
                        // three. Example: with 5 review images the grid shows 3 cells, the viewer
                        // receives 4, and tapping the third cell passes position 2.
                        for (int k = 0; k < 4 && k < info.getReviewsImgs().size(); k++) {
                            images.add(info.getReviewsImgs().get(k));
                        }
                        // The cast holds because the list was created as an ArrayList just above.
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
        // getDimension returns pixels as a float for the current screen, and the cast truncates
        // any fraction. Both sizes are passed to buildThumbnailUrl as pixel values.
        int w = (int) context.getResources().getDimension(R.dimen.x690);
        int h = (int) context.getResources().getDimension(R.dimen.x470);
        String url = ImageUtils.buildThumbnailUrl(context, firstImg, w, h);

        // The cover goes through ImageManager with the sized URL, while both avatars go through
        // ImageLoadUtils with their raw URLs.
        ImageManager.getInstance().loadUrl(context, url, imageView);
        ImageLoadUtils.loadImage(photoIv, info.getServiceUserHeadUrl());
        ImageLoadUtils.loadImage(userCiIv, info.getUserHeadUrl());
    }

    /**
     * This is an inner, non-static class so getView can use the holder's context.
     */
    public class PastImageGridAdapter extends BaseAdapter {

        List<String> images;

        public PastImageGridAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // The cell count is capped at three: 5 images give 3 cells, and 2 images give 2.
            return images.size() <= 3 ? images.size() : 3;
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
            // A fresh ImageView is created on every call and the passed view is never reused, so
            // each cell is rebuilt when the grid lays out.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int) context.getResources().getDimension(R.dimen.x224), (int) context.getResources().getDimension(R.dimen.x224)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String imageUrl = images.get(i);
            // The stored value is a path relative to the image host. Unlike buildThumbnailUrl
            // above, this call receives dimension resource ids rather than pixel values.
            String url = ImageUtils.buildSizedUrl(context,
                    "http://image.app.example/" + imageUrl, R.dimen.x224, R.dimen.x224);
            // The placeholder shows until the image arrives.
            ImageManager.getInstance().load(context, new ImageOptions.Builder().setUrl(url).setImageView(imageView).setPlaceholder(R.mipmap.mp_zhanwei).build());
            return imageView;
        }
    }
}
