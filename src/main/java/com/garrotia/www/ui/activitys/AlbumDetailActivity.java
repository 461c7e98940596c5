/*
 * Shows one album: a header with the first image, the place and the shooting date and city, a list
 * of the remaining images, a share popup and a save-to-gallery flow. initViews sets up the title
 * bar, reads the album fields from the intent's "bundle" extra, builds the header and adapter from
 * them, and then creates the popup. Share clicks reuse those fields to build the link, the
 * thumbnail and the share text. A sticky EventBus event of type 30 can overwrite the same fields.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garrotia.www.R;
import com.garrotia.www.adapter.OldAlbumDetailAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.AlbumSaveDialog;
import com.garrotia.www.dialog.ImageDownloadDialog;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ShareUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.all_rl_title)
    RelativeLayout allRlTitle;
    @BindView(R.id.album_lv_detail)
    ListView albumLvDetail;

    private String placeName;
    private String shotDate;
    private String cityName;
    /**
     * Relative image paths. Index 0 is the header and share thumbnail, index 1 onward feeds the
     * list adapter, and the download dialog receives all of them.
     */
    private List<String> imageUrls;
    private OldAlbumDetailAdapter oldAlbumAdapter;
    private String tabName;

    private PopupWindow sharePopup;
    private String orderId;
    private String userName;
    private String serviceUserName;

    /**
     * Shares the album page to the given platform. Without at least one entry in imageUrls it only
     * closes the popup, because the first image path, joined to a fixed image host, becomes the
     * share thumbnail.
     */
    private void shareToPlatform(String moments) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            sharePopup.dismiss();
            return;
        }
        // The invitation code is used only when logged in. An empty or "0" code is sent as an
        // empty string, so the link carries no code.
        String inviteCode = "";
        PreferenceStore store = PreferenceStore.getInstance(this);
        boolean loginStatus = store.getBoolean("loginStatus");

        if (loginStatus) {
            inviteCode = AppUtils.getInvitationCode(this);
            System.out.println("inviteCode-------" + inviteCode);
            if (TextUtils.isEmpty(inviteCode) || TextUtils.equals(inviteCode, "0")) {
                inviteCode = "";
            }
        }

        String url = H5UrlBuilder.buildUrlWithCode(orderId, inviteCode, 1);
        // The description joins userName, placeName, serviceUserName and tabName. Any of them left
        // null by the bundle appears as the text "null".
        ShareUtils.getInstance().share(this, moments, "拍照片，上云影", url,
                "http://image.album.example/" + imageUrls.get(0),
                userName + "在" + placeName + "，邀请云影摄影师" + serviceUserName + "拍了一组" + tabName + "，然后" + userName + "就被刷朋友圈了。。。");
        sharePopup.dismiss();
    }

    /**
     * 创建listview头部
     */
    private View createHeaderView() {
        View header = View.inflate(this, R.layout.header_album_detail, null);
        ImageView headerImage = (ImageView) header.findViewById(R.id.header_iv);
        TextView headName = (TextView) header.findViewById(R.id.head_name_tv);
        TextView headShotTime = (TextView) header.findViewById(R.id.head_shottime_tv);
        // Without images the header image is not loaded, but the place name and date texts are
        // still set.
        if (imageUrls != null && imageUrls.size() > 0) {
            ImageUtils.loadImageFitScreen(this, headerImage, "http://image.album.example/" + imageUrls.get(0));
        }
        headName.setText(placeName);
        // An empty city drops the suffix: shotDate X and city Y give "拍摄于X· Y", and with no city
        // the text is "拍摄于X".
        if (TextUtils.isEmpty(cityName)) {
            headShotTime.setText("拍摄于" + shotDate);
        } else {
            headShotTime.setText("拍摄于" + shotDate + "· " + cityName);
        }
        return header;
    }

    /**
     * 接收获取图片的list
     */
    private void initListData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without the bundle every field stays null, the header texts are empty and no adapter is
        // set.
        if (bundle != null) {
            placeName = bundle.getString("placeName");
            shotDate = bundle.getString("shotDate");
            cityName = bundle.getString("cityName");
            orderId = bundle.getString("orderId");
            userName = bundle.getString("userName");
            serviceUserName = bundle.getString("serviceUserName");
            tabName= bundle.getString("tabName");

            imageUrls = bundle.getStringArrayList("imgs");
        }

        // The header is added before setAdapter, which older ListView versions require. It also
        // reads the fields just loaded, so it must come after the bundle is read.
        albumLvDetail.addHeaderView(createHeaderView());

        // Only more than one image produces list rows. With 4 images the header uses index 0 and
        // the adapter gets subList(1, 4), three items backed by imageUrls.
        if (imageUrls != null && imageUrls.size() > 1) {
            oldAlbumAdapter = new OldAlbumDetailAdapter(this, imageUrls.subList(1, imageUrls.size()));
            albumLvDetail.setAdapter(oldAlbumAdapter);
        }
    }

    private void initTitleBar(){
        backIv.setOnClickListener(this);

        allRlTitle.setBackgroundColor(getResources().getColor(R.color.tans));
        titleTv.setText("");
        completeTv.setVisibility(View.GONE);
        shareIv.setVisibility(View.VISIBLE);
        shareIv.setOnClickListener(this);
    }

    private void initSharePopup(){
        View sharePop = View.inflate(this, R.layout.popview_share, null);
        View shareClose = sharePop.findViewById(R.id.share_pop_close);
        View pyqView = sharePop.findViewById(R.id.share_pyq);
        View weChatView = sharePop.findViewById(R.id.share_wechat);
        View qqView = sharePop.findViewById(R.id.share_qq);
        shareClose.setOnClickListener(this);
        pyqView.setOnClickListener(this);
        weChatView.setOnClickListener(this);
        qqView.setOnClickListener(this);

        sharePopup = new PopupWindow(sharePop, ViewGroup.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.x340));
        // Being focusable and having a non-null background lets a touch outside the popup or the
        // back key dismiss it.
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_album_detail, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        initTitleBar();

        initListData();

        initSharePopup();
    }

    @OnClick(R.id.complete_tv)
    public void onClick() {
        // Reached through the view binder's debounced listener on complete_tv. Choosing the
        // gallery replaces the save dialog with a download dialog over all imageUrls. When that
        // dialog reports completion it is closed, and a snackbar on contentView confirms the
        // download.
        final AlbumSaveDialog albumSaveDialog = new AlbumSaveDialog(this);
        albumSaveDialog.show();
        albumSaveDialog.setListener(new AlbumSaveDialog.OnAlbumSaveListener() {
            @Override
            public void onGallery() {
                final ImageDownloadDialog downloadDialog = new ImageDownloadDialog(AlbumDetailActivity.this, imageUrls);
                downloadDialog.setListener(new ImageDownloadDialog.Listener() {
                    @Override
                    public void onComplete() {
                        if (downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }
                        //下载完成后提示用户
                        Snackbar.make(contentView, "下载完成", Snackbar.LENGTH_SHORT).show();
                    }
                });
                // The dialog is non-cancelable, so neither the back key nor an outside touch can
                // close it before onComplete.
                downloadDialog.setCancelable(false);
                downloadDialog.show();

                albumSaveDialog.dismiss();
            }

            @Override
            public void onCancel() {
                albumSaveDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.share_iv:
                // The popup is placed at the bottom of the clicked view's window with no offset.
                sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;

            // Each platform button passes a ShareSDK platform name, and shareToPlatform closes the
            // popup in every case.
            case R.id.share_pyq:
                shareToPlatform(WechatMoments.NAME);
                break;

            case R.id.share_wechat:
                shareToPlatform(Wechat.NAME);
                break;

            case R.id.share_qq:
                shareToPlatform(QQ.NAME);
                break;

            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(EventMessage event) {

        // Type 30 carries the same bundle keys as the intent. Only the fields are updated here;
        // the header and adapter that were already built are not touched.
        if (event.getType() == 30) {
            Bundle bundle = event.getData();
            placeName = bundle.getString("placeName");
            shotDate = bundle.getString("shotDate");
            cityName = bundle.getString("cityName");
            orderId = bundle.getString("orderId");
            userName = bundle.getString("userName");
            serviceUserName = bundle.getString("serviceUserName");
            tabName= bundle.getString("tabName");
            imageUrls = bundle.getStringArrayList("imgs");

            // Removing the sticky event after reading it stops it from being delivered again to
            // later subscribers.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
