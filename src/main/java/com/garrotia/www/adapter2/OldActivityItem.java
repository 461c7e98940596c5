/*
 * Fills a past-album row from an AlbumBackInfo. It sets the photographer's name, level and points,
 * the client's name and an address summary. It also shows an optional photographer reply with a
 * colored label, an optional review block with stars, text and an image grid, a video indicator,
 * and the cover and avatar images. Taps open the album detail, the photographer page, or a
 * full-screen viewer at the tapped review image. The downloadMode flag swaps the photographer
 * avatar for a download icon that drives a two-dialog save flow. The inner ImageGridAdapter
 * supplies the review grid cells.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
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
import com.garrotia.www.bean.AlbumBackInfo;
import com.garrotia.www.dialog.AlbumSaveDialog;
import com.garrotia.www.dialog.ImageDownloadDialog;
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

public class OldActivityItem extends BaseViewHolder<AlbumBackInfo> {

    /**
     * Activity context used for dialogs, resources, image loading and starting activities; layout
     * inflation uses the application context instead.
     */
    private Context context;
    /**
     * Fixed at construction and applied on every refresh: true shows the download icon and hides
     * the photographer avatar, false does the reverse.
     */
    private boolean downloadMode;

    public OldActivityItem(Context context, boolean downloadMode) {
        this.context = context;
        this.downloadMode = downloadMode;
    }

    /**
     * Colors characters 0 to 6 of the view's trimmed text with button_blue. The text must be at
     * least six characters long or setSpan throws. The only caller prepends a six-character label,
     * so exactly that label is colored.
     */
    private void setColoredPrefix(TextView text){
        String content = text.getText().toString().trim();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan bluePrefix = new ForegroundColorSpan(context.getResources().getColor(R.color.button_blue));
        spannableStringBuilder.setSpan(bluePrefix,
                0,
                6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannableStringBuilder);
        // LinkMovementMethod lets clickable spans in the text react to taps; the color span set
        // here is not clickable.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getContext(), R.layout.item_old_act, null);
    }

    @Override
    public void refreshView() {
        View root = getItemView();
        final AlbumBackInfo record = getData();

        ImageView coverIv = root.findViewById(R.id.cover_item_old);
        TextView name = (TextView) root.findViewById(R.id.name_item_old);
        ImageView levelIv = (ImageView) root.findViewById(R.id.sys_iv_sxp);
        TextView level = (TextView) root.findViewById(R.id.level_item_old);
        TextView integrate = (TextView) root.findViewById(R.id.integrate_item_old);
        CircleImageView headIv = (CircleImageView) root.findViewById(R.id.photo_item_old);
        final CircleImageView askHeadIcon = root.findViewById(R.id.user_ci_item_old);
        TextView askName = root.findViewById(R.id.useName_tv_item_old);
        RatingBar ratingBar = root.findViewById(R.id.star_rb_item_old);
        TextView contentTv = root.findViewById(R.id.text_item_old);
        LinearLayout pingjiaLayout = root.findViewById(R.id.pingjia_ll_item_old);
        TextView reply = root.findViewById(R.id.sys_reply);
        TextView address = root.findViewById(R.id.address_item);
        ImageView isHaveVideo = root.findViewById(R.id.ishavevideo_iv);
        ImageView downloadIv = root.findViewById(R.id.download_iv);

        if(downloadMode) {
            downloadIv.setVisibility(View.VISIBLE);
            headIv.setVisibility(View.GONE);
        }else {
            downloadIv.setVisibility(View.GONE);
            headIv.setVisibility(View.VISIBLE);
        }

        // Attached in both modes, but a GONE icon receives no taps, so the flow only starts in
        // download mode.
        downloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlbumSaveDialog dialogSave = new AlbumSaveDialog(context);
                dialogSave.show();
                dialogSave.setListener(new AlbumSaveDialog.OnAlbumSaveListener() {
                    @Override
                    public void onGallery() {
                        // Gallery was chosen: a non-cancelable download dialog fetches
                        // record.getImg(). The save-choice dialog is dismissed only after the
                        // download dialog is shown.
                        final ImageDownloadDialog downloadDialog = new ImageDownloadDialog(context, record.getImg());
                        downloadDialog.setListener(new ImageDownloadDialog.Listener() {
                            @Override
                            public void onComplete() {
                                // Dismisses only if still showing, then confirms with a short
                                // Snackbar attached to the holder's itemView.
                                if (downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                Snackbar.make(itemView, "下载完成", Snackbar.LENGTH_SHORT).show();
                            }
                        });
                        // Non-cancelable, so back presses and outside taps cannot close it before
                        // onComplete does.
                        downloadDialog.setCancelable(false);
                        downloadDialog.show();
                        dialogSave.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialogSave.dismiss();
                    }
                });
            }
        });

        name.setText(record.getServiceUserName());
        integrate.setText(record.getServiceLevelIntegral() + "积分");
        askName.setText(record.getUserName());
        // Example: city A, place B and 12 order images give "· A  B  12P ·"; getOrderImgs must not
        // be null.
        address.setText("· " + record.getCityName() + "  " + record.getPlaceName() + "  " + record.getOrderImgs().size() + "P" + " ·");
        String replyString = record.getReplyContent();
        if (!TextUtils.isEmpty(replyString)) {
            reply.setVisibility(View.VISIBLE);
            reply.setText("摄影师回复：" + replyString);
            // Must run after setText, so the label prepended above is the part that gets colored.
            setColoredPrefix(reply);
        } else {
            reply.setVisibility(View.GONE);
        }

        String strLevel = record.getServiceLevelName();
        level.setText(strLevel);
        // Maps each of four level names to its icon and text color; for any other name the icon
        // and color are left as they were.
        switch (strLevel) {
            case "钻级":
                levelIv.setImageResource(R.mipmap.new_no0pic);
                level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no0));
                break;
            case "金级":
                levelIv.setImageResource(R.mipmap.new_no1pic);
                level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no1));
                break;
            case "银级":
                levelIv.setImageResource(R.mipmap.new_no2pic);
                level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no2));
                break;
            case "铜级":
                levelIv.setImageResource(R.mipmap.new_no3pic);
                level.setTextColor(BaseApp.getContext().getResources().getColor(R.color.new_no3));
                break;
        }

        // Opens the album detail with the whole record as the albumBean extra and isFrom set to
        // "1".
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OldChildActivity.class);
                intent.putExtra("albumBean",record);
                intent.putExtra("isFrom","1");
                context.startActivity(intent);
            }
        });

        // Opens the photographer's page, passing the service user id as a string in the pId extra.
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, NewSysmainActivity.class);
                intent.putExtra("pId", record.getServiceUserId() + "");
                context.startActivity(intent);
            }
        });

        // The star value is parsed from a string, so non-numeric text throws
        // NumberFormatException; zero hides the whole review block.
        int valueStar = Integer.parseInt(record.getStar());
        if (valueStar != 0) {
            pingjiaLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(valueStar);
            if (TextUtils.isEmpty(record.getContent())) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(record.getContent());
            }


            GridView gridView = root.findViewById(R.id.img_gv_item_old);
            // A null or empty image list hides the grid; otherwise a fresh adapter is set on each
            // refresh.
            if (record.getReviewsImg() == null || record.getReviewsImg().size() == 0) {
                gridView.setVisibility(View.GONE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new ImageGridAdapter(record.getReviewsImg()));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, AlbumVpActivity.class);
                        // Copied into an ArrayList because putStringArrayListExtra takes that
                        // type; the viewer opens at the tapped position.
                        ArrayList<String> imgList = new ArrayList<>();
                        List<String> list = record.getReviewsImg();
                        for (int i = 0; i < list.size(); i++) {
                            imgList.add(list.get(i));
                        }
                        intent.putStringArrayListExtra("album_images", imgList);
                        intent.putExtra("album_pos", position);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            pingjiaLayout.setVisibility(View.GONE);
        }
        // The video URL only drives the indicator icon and a debug log; no video is loaded here.
        String videoName = record.getVideoUrl();
        String imgPath = record.getFirstImg();
        if (TextUtils.isEmpty(videoName)) {
            isHaveVideo.setVisibility(View.GONE);
        } else {
            isHaveVideo.setVisibility(View.VISIBLE);
        }

        // The cover path from firstImg is appended to the image host, with a placeholder shown
        // while it loads.
        ImageManager.getInstance().load(context, new ImageOptions.Builder()
                .setUrl("http://image.photo-service.example/" + imgPath)
                .setImageView(coverIv)
                .setPlaceholder(R.mipmap.mp_zhanwei)
                .build());

        Log.d("AlbumDetailHolder", "getView: videoUrl : http://video.photo-service.example/" + videoName);
        // The photographer avatar is loaded even in download mode, where its view is hidden.
        ImageLoadUtils.loadImage(headIv, record.getServiceUserHeadUrl());
        ImageLoadUtils.loadImage(askHeadIcon, record.getUserHeadUrl());
    }


    /**
     * Grid adapter over review image paths, where each item id equals its position.
     */
    public class ImageGridAdapter extends BaseAdapter {

        List<String> imageUrls;

        public ImageGridAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Creates a new square ImageView on every call, sized by the x224 dimension and
         * center-cropped. It asks ImageUtils.buildSizedUrl for an x224 by x224 version of the
         * hosted path, then loads that with a placeholder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.x224),
                    (int) context.getResources().getDimension(R.dimen.x224)
            );
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String sizedUrl = ImageUtils.buildSizedUrl(context, "http://image.photo-service.example/" + imageUrls.get(position),
                    R.dimen.x224, R.dimen.x224);

            ImageManager.getInstance().load(context, new ImageOptions.Builder()
                    .setUrl(sizedUrl)
                    .setImageView(imageView)
                    .setPlaceholder(R.mipmap.mp_zhanwei)
                    .build());
            return imageView;
        }
    }
}
