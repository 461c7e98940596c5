/*
 * Shows a fixed notice page in a WebView under the shared title bar, whose back button finishes
 * the activity. onClick handles sharing: the share icon shows sharePopup, and the popup's buttons
 * pass a platform name to shareToPlatform. That method sends a fixed title, link, icon and text
 * through ShareUtils and then closes the popup.
 */
package com.garrotia.www.ui.activitys;

import android.view.Gravity;
import android.view.View;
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
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ShareUtils;

public class NeedKnowActivity extends BaseActivity implements View.OnClickListener{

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
    private PopupWindow sharePopup;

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
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and goes to the network only when none is stored.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.loadUrl("http://app.photo-platform.example/h5/new/notice.html");
        // Returning true after loading the URL in the same view keeps every link tap inside this
        // WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public void initViews() {
        // Clears the title and hides the share and complete controls.
        mTitleTv.setText("");
        mShareIv.setVisibility(View.GONE);
        mCompleteTv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // This is not an else branch: after the share-icon check the id switch still runs, and the
        // share icon matches none of its cases.
        if (view == mShareIv) {
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        switch (view.getId()) {
            case R.id.share_wechat:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.share_pyq:
                shareToPlatform(WechatMoments.NAME);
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
     * The popup is dismissed right after the share call returns, whatever the share's outcome.
     */
    private void shareToPlatform(String platformName) {
        ShareUtils.getInstance().share(NeedKnowActivity.this, platformName,
                "玩转示例应用", H5UrlBuilder.buildUrl("", 7),
                "http://cdn.photo-platform.example/appicon.png",
                "摄影经纪人第一平台。分享美，让一万个经纪人年入百万。");
        sharePopup.dismiss();
    }
}
