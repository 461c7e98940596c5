/*
 * Lists photo albums in rows of item_lv_albumuser, drawing from one of three lists chosen by mode.
 * getView binds a row through a per-mode helper, which also returns every image URL of that album;
 * those URLs feed the row's download button, which opens a save dialog and then an
 * ImageDownloadDialog. Each row carries its position as a keyed tag. The adapter is the shared row
 * click listener, so onClick uses that tag to find the same album and open its detail screen.
 * getCount, getItem, getView and onClick all read mode, so rows only reflect a new mode after
 * setMode followed by notifyDataSetChanged.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.bean.AbAlbumInfo;
import com.garrotia.www.bean.AlbumBackInfo;
import com.garrotia.www.bean.NewAlbumInfo;
import com.garrotia.www.config.OrderTypes;
import com.garrotia.www.dialog.AlbumSaveDialog;
import com.garrotia.www.dialog.ImageDownloadDialog;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.ui.activitys.AbDetailActivity;
import com.garrotia.www.ui.activitys.AlbumDetailActivity;
import com.garrotia.www.utils.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<NewAlbumInfo> newAlbums;
    private List<AlbumBackInfo> backAlbums;
    private List<AbAlbumInfo.DataBean> abAlbums;
    /**
     * When true, every row hides its download button and gets no download listener.
     */
    private boolean hideDownload = false;
    private int mode = 0; // 0 - new, 1 - back, 2 - ab

    public AlbumAdapter(Context context, List<NewAlbumInfo> newAlbums,
                        List<AlbumBackInfo> backAlbums, List<AbAlbumInfo.DataBean> abAlbums) {
        this.context = context;
        this.newAlbums = newAlbums;
        this.backAlbums = backAlbums;
        this.abAlbums = abAlbums;
    }

    /**
     * Each branch tests only 0 and 1, so any other value acts as mode 2 and reads abAlbums.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHideDownload(boolean hideDownload) {
        this.hideDownload = hideDownload;
    }

    @Override
    public int getCount() {
        // Only the list for the current mode has to be non-null, since getCount, getItem, getView
        // and onClick read no other list while that mode is set.
        return (mode == 0) ? newAlbums.size() : ((mode == 1) ? backAlbums.size() : abAlbums.size());
    }
    @Override
    public Object getItem(int position) {
        return (mode == 0) ? newAlbums.get(position) : ((mode == 1) ? backAlbums.get(position) : abAlbums.get(position));
    }
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled. A new row inflates the layout and stores its holder as the plain tag,
        // and a reused row reads the holder back. Because a view may last have shown an album of
        // another kind, each helper sets picAlbum1 visibility itself, and the time line is reset
        // to VISIBLE first because bindAbAlbum hides it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_albumuser, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new list on every bind, captured by the download listener below, so a recycled row
        // downloads its current album's images.
        final List<String> urls = new ArrayList<>();
        viewHolder.timeTvAlbumuser.setVisibility(View.VISIBLE);
        if(mode == 0) {
            urls.addAll(bindNewAlbum(position, viewHolder));
        }else if(mode == 1) {
            urls.addAll(bindBackAlbum(position, viewHolder));
        }else {
            urls.addAll(bindAbAlbum(position, viewHolder));
        }
        if (hideDownload) {
            viewHolder.downloadIv.setVisibility(View.GONE);
        } else {
            viewHolder.downloadIv.setVisibility(View.VISIBLE);
            // Replaced on every bind so the listener refers to this row's urls rather than those
            // of the album the view showed before.
            viewHolder.downloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final AlbumSaveDialog dialog = new AlbumSaveDialog(context);
                    dialog.show();
                    dialog.setListener(new AlbumSaveDialog.OnAlbumSaveListener() {
                        @Override
                        public void onGallery() {
                            final ImageDownloadDialog downloadDialog = new ImageDownloadDialog(context, urls);
                            downloadDialog.setListener(new ImageDownloadDialog.Listener() {
                                @Override
                                public void onComplete() {
                                    // Dismisses only if the dialog is still showing, then reports
                                    // completion in a snackbar anchored on the tapped download
                                    // button.
                                    if (downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                    Snackbar.make(view, "下载完成", Snackbar.LENGTH_SHORT).show();
                                }
                            });
                            downloadDialog.setCancelable(false);
                            downloadDialog.show();
                            dialog.dismiss();
                        }
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        convertView.setOnClickListener(this);
        // Stored under the R.id.position key so it does not overwrite the ViewHolder kept in the
        // view's plain tag.
        convertView.setTag(R.id.position, position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if(mode == 0) {
            Intent intent = new Intent(context, AlbumDetailActivity.class);
            NewAlbumInfo newAlbumInfo = newAlbums.get((int) v.getTag(R.id.position));
            List<String> url = collectImageUrls(newAlbumInfo);
            intent.putExtra("bundle", BundleUtils.buildShootBundle(newAlbumInfo.getPlaceName(), newAlbumInfo.getShotDate(),
                    newAlbumInfo.getCityName(), newAlbumInfo.getOrderId(), newAlbumInfo.getFirstImg(),
                    newAlbumInfo.getUserName(), newAlbumInfo.getServiceUserName(),
                    newAlbumInfo.getTabName(), (java.util.ArrayList) url));
            context.startActivity(intent);
        }else if(mode == 1) {
            Intent intent = new Intent(context, AlbumDetailActivity.class);
            AlbumBackInfo albumBackInfo = backAlbums.get((int) v.getTag(R.id.position));
            List<String> list = new ArrayList<>();
            for (int i=0; i<albumBackInfo.getOrderImgs().size(); i++) {
                list.add(albumBackInfo.getOrderImgs().get(i).getImgUrl());
            }
            intent.putExtra("bundle", BundleUtils.buildShootBundle(albumBackInfo.getPlaceName(), albumBackInfo.getShotDate(),
                    albumBackInfo.getCityName(), albumBackInfo.getOrderId(), albumBackInfo.getFirstImg(),
                    albumBackInfo.getUserName(), albumBackInfo.getServiceUserName(), albumBackInfo.getTabName(),
                    (java.util.ArrayList) list));
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, AbDetailActivity.class);
            AbAlbumInfo.DataBean dataBean = abAlbums.get((int) v.getTag(R.id.position));
            List<String> imgs = new ArrayList<>();
            for(int i=0; i<dataBean.getOrderImgs().size(); i++) {
                imgs.add(dataBean.getOrderImgs().get(i).getImgUrl());
            }
            intent.putExtra("bundleAB", BundleUtils.buildServiceBundle("", "", "",
                    "", "", "", "", (ArrayList<String>) imgs, "1",
                    dataBean.getOrderId()));
            context.startActivity(intent);
        }
    }
    /**
     * One row's views, bound by ButterKnife on creation and kept in the row's plain tag.
     */
    static class ViewHolder {
        @BindView(R.id.address_tv_albumuser) TextView addressTvAlbumuser;
        @BindView(R.id.time_tv_albumuser) TextView timeTvAlbumuser;
        @BindView(R.id.pic_album) ImageView picAlbum;
        @BindView(R.id.pic_album1) ImageView picAlbum1;
        @BindView(R.id.download_iv) ImageView downloadIv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Ab rows show the first two order images side by side, a fixed title and no time line. At
     * least two order images are required, since indexes 0 and 1 are read; with fewer, an
     * IndexOutOfBoundsException is thrown while binding. Returns every order image URL in order.
     */
    private List<String> bindAbAlbum(int position, ViewHolder viewHolder) {
        List<String> list = new ArrayList<>();
        AbAlbumInfo.DataBean imgUrl = abAlbums.get(position);
        viewHolder.picAlbum1.setVisibility(View.VISIBLE);
        ImageManager.getInstance().loadUrl(context, imgUrl.getOrderImgs().get(0).getImgUrl(), viewHolder.picAlbum);
        ImageManager.getInstance().loadUrl(context, imgUrl.getOrderImgs().get(1).getImgUrl(), viewHolder.picAlbum1);
        viewHolder.addressTvAlbumuser.setText("我拍摄的精品棚拍");
        int size = Integer.valueOf(imgUrl.getOrderImgs().size());
        viewHolder.timeTvAlbumuser.setVisibility(View.GONE);
        for(int i=0; i<size; i++) {
            list.add(imgUrl.getOrderImgs().get(i).getImgUrl());
        }
        return list;
    }
    /**
     * Used by onClick in mode 0 to collect the album's image URLs, in order, for the detail
     * bundle.
     */
    private List<String> collectImageUrls(NewAlbumInfo newAlbumInfo) {
        List<String> url = new ArrayList<>();
        for(int i=0; i<newAlbumInfo.getOrderImgs().size(); i++) {
            url.add(newAlbumInfo.getOrderImgs().get(i).getImgUrl());
        }
        return url;
    }
    /**
     * Back-album rows show only the first image, the place name as title and a line joining city,
     * shot date and image count with " · ". For example, a 12-image album ends the line with 12
     * followed by the count suffix. Returns every order image URL in order.
     */
    private List<String> bindBackAlbum(int position, ViewHolder viewHolder) {
        List<String> list = new ArrayList<>();
        AlbumBackInfo albumBackInfo = backAlbums.get(position);
        viewHolder.picAlbum1.setVisibility(View.GONE);
        ImageManager.getInstance().loadUrl(context, albumBackInfo.getFirstImg(), viewHolder.picAlbum);
        viewHolder.addressTvAlbumuser.setText(albumBackInfo.getPlaceName());
        int size = albumBackInfo.getOrderImgs().size();
        viewHolder.timeTvAlbumuser.setText("拍摄于" + albumBackInfo.getCityName() + " · " + albumBackInfo.getShotDate() + " · " + size + "张");
        for(int i=0; i<size; i++) {
            list.add(albumBackInfo.getOrderImgs().get(i).getImgUrl());
        }
        return list;
    }
    @NonNull
    private List<String> bindNewAlbum(int position, ViewHolder viewHolder) {
        NewAlbumInfo newAlbumInfo = newAlbums.get(position);
        int orderType = Integer.parseInt(newAlbumInfo.getOrderType());
        if(orderType == 8) {
            viewHolder.picAlbum1.setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadUrl(context, newAlbumInfo.getOrderImgs().get(0).getImgUrl(), viewHolder.picAlbum);
            ImageManager.getInstance().loadUrl(context, newAlbumInfo.getOrderImgs().get(1).getImgUrl(), viewHolder.picAlbum1);
            viewHolder.addressTvAlbumuser.setText("我拍摄的精品棚拍");
        }else if(OrderTypes.isWeddingPhotoType(orderType)) {
            viewHolder.picAlbum1.setVisibility(View.GONE);
            ImageManager.getInstance().loadUrl(context, newAlbumInfo.getFirstImg(), viewHolder.picAlbum);
            viewHolder.addressTvAlbumuser.setText("婚纱旅拍");
        }else {
            viewHolder.picAlbum1.setVisibility(View.GONE);
            ImageManager.getInstance().loadUrl(context, newAlbumInfo.getFirstImg(), viewHolder.picAlbum);
            viewHolder.addressTvAlbumuser.setText(newAlbumInfo.getPlaceName());
        }
        int size = newAlbumInfo.getOrderImgs().size();
        String cityName = newAlbumInfo.getCityName();
        // With a null or empty city the "shot in" prefix and city are left out, so a 5-image album
        // reads as shot date · 5 with the count suffix.
        if (TextUtils.isEmpty(cityName)) {
            viewHolder.timeTvAlbumuser.setText(newAlbumInfo.getShotDate() + " · " + size + "张");
        } else {
            viewHolder.timeTvAlbumuser.setText("拍摄于" + cityName + " · " + newAlbumInfo.getShotDate() + " · " + size + "张");
        }
        String s = "" + newAlbums.get(position).toString();
        List<String> list = new ArrayList<>();
        // Both branches collect every order image URL the same way, so the returned list does not
        // depend on the order type.
        if(orderType == 8) {
                for(int j=0; j<size; j++) {
                    list.add(newAlbumInfo.getOrderImgs().get(j).getImgUrl());
                }
        } else {
                for(int j=0; j<size; j++) {
                    list.add(newAlbumInfo.getOrderImgs().get(j).getImgUrl());
                }
        }
        return list;
    }
}
