/*
 * Shows a web page in a WebView and offers to share it from a bottom popup. The page address,
 * title, share mode and extra text come from a sticky type-55 EventMessage handled on the main
 * thread. initData loads url, so that event must be handled before initData for a page to load.
 * The share icon opens the popup, and its four buttons route back through onClick. Each share
 * button calls shareTo, which picks the description text according to from and then dismisses the
 * popup.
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
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.utils.ShareUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5Activity extends BaseActivity implements View.OnClickListener {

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

    private String url;
    private PopupWindow sharePopup;
    /**
     * Chooses the share description: 1 and 2 use string resources and 3 uses extras. Any other
     * value shares nothing but still closes the popup.
     */
    private int from;
    private String title;
    private String extras;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_needknow, null);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);  // 设置支持js
        settings.setBlockNetworkImage(false);
        // Cached content is used when it is available; otherwise the page is fetched from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.loadUrl(url);
        // Links clicked inside the page load in this same WebView instead of being handed to
        // another app. Returning true marks the URL as handled.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mShareIv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        mShareIv.setVisibility(View.VISIBLE);
        mCompleteTv.setVisibility(View.GONE);
        initSharePopup();
    }

    @Override
    public void onClick(View v) {
        // The share icon's id matches none of the switch cases, so clicking it only opens the
        // popup. Clicks on the popup buttons are handled by the switch.
        if(v == mShareIv){
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        switch (v.getId()) {
            case R.id.share_pyq:
                shareTo(WechatMoments.NAME);
                break;
            case R.id.share_wechat:
                shareTo(Wechat.NAME);
                break;
            case R.id.share_qq:
                shareTo(QQ.NAME);
                break;
            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
        }
    }
    private void shareTo(String target) {
        if (from == 1) {
            ShareUtils.getInstance().share(this, target, title, url,  "http://images.example/appicon.png", getString(R.string.playwellshare_detail));
        } else if(from == 2){
            ShareUtils.getInstance().share(this, target, title, url,  "http://images.example/appicon.png", getString(R.string.share_letter_content));
        }else if (from == 3){
            ShareUtils.getInstance().share(this, target, title, url,  "http://images.example/appicon.png", extras);

        }
        sharePopup.dismiss();
    }
    private void initSharePopup() {
        View popShareView = View.inflate(this, R.layout.popview_share, null);
        popShareView.findViewById(R.id.share_pop_close).setOnClickListener(this);
        popShareView.findViewById(R.id.share_pyq).setOnClickListener(this);
        popShareView.findViewById(R.id.share_wechat).setOnClickListener(this);
        popShareView.findViewById(R.id.share_qq).setOnClickListener(this);

        // The popup spans the full width, and its height comes from a dimension resource. Setting
        // it focusable and giving it a background drawable lets outside taps and the back key
        // dismiss it.
        sharePopup = new PopupWindow(popShareView, ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x340));
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventH5Url(EventMessage message) {

        // Only type-55 events update the fields. The title is shown at once; url, from and extras
        // are read later by initData and shareTo.
        if (message.getType() == 55) {
            url = message.getData().getString("url");
            title = message.getData().getString("title");
            from = message.getData().getInt("from");
            extras =  message.getData().getString("extras");
            mTitleTv.setText(title);
        }
    }
}
