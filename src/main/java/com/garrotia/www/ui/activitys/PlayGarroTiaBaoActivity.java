/*
 * Shows a fixed web page in a WebView with JavaScript on and cached content preferred, and keeps
 * link navigation inside the view. The header back button walks back through the web history. The
 * share icon opens a bottom popup whose buttons share a fixed title, link, image and text to
 * WeChat Moments, WeChat or QQ through ShareUtils, then close the popup. initViews wires the web
 * view and listeners, and initData sets up the header and builds the popup that onClick later
 * shows.
 */
package com.garrotia.www.ui.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.utils.ShareUtils;

public class PlayGarroTiaBaoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in initData and reused: onClick shows it, and the share and close buttons dismiss
     * it.
     */
    private PopupWindow sharePopup;

    @BindView(R.id.playmeibao_wv)
    WebView mWebView;
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_playmeipianbao, null);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(new PlayBackClickListener(this));
        // 启用javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 从网络加载图片
        mWebView.getSettings().setBlockNetworkImage(false);
        // 设置缓存模式
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.loadUrl("http://app.example/h5/new/mpb.html");
        mWebView.setWebViewClient(new PlayWebViewClient(this));
        mShareIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTitleTv.setText(getString(R.string.play_meibao));
        mShareIv.setVisibility(View.VISIBLE);
        mCompleteTv.setVisibility(View.GONE);
        initSharePopup();
    }

    private void initSharePopup() {
        View view = View.inflate(this, R.layout.popview_share, null);
        view.findViewById(R.id.share_pop_close).setOnClickListener(this);
        view.findViewById(R.id.share_pyq).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.x340));
        // Being focusable and having a background drawable let a touch outside the popup or the
        // back key close it.
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    @Override
    public void onClick(View view) {
        // The share icon is matched by identity and the popup's buttons by ID in the switch,
        // because one listener serves both.
        if (view == mShareIv) {
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }

        switch (view.getId()) {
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

    /**
     * Every platform gets the same content, and the popup closes after the share call returns.
     */
    private void shareToPlatform(String platformName) {
        ShareUtils.getInstance().share(this, platformName, "玩转美片宝",
                "http://app.example/h5/new/mpb.html",
                "http://cdn.example/appicon.png",
                "摄影经纪人第一平台。分享美，让一万个经纪人年入百万。");
        sharePopup.dismiss();
    }
    /**
     * Back goes to the previous page of the web view, and leaves the screen from its first page.
     */
    private static class PlayBackClickListener implements View.OnClickListener {
        private final PlayGarroTiaBaoActivity activity;

        PlayBackClickListener(PlayGarroTiaBaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.mWebView.canGoBack()) {
                activity.mWebView.goBack();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Opens the page's links inside the web view.
     */
    private static class PlayWebViewClient extends WebViewClient {
        private final PlayGarroTiaBaoActivity activity;

        PlayWebViewClient(PlayGarroTiaBaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true tells the WebView the app handled it, so
            // every link opens in this view and not in another app.
            view.loadUrl(url);
            return true;
        }
    }
}
