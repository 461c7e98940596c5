/*
 * Shows a web page inside the app: initViews sets up a JavaScript-enabled WebView and the back
 * button, then initData sets the title and loads the "url" extra.
 */
package com.garrotia.www.ui.activitys;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;

/**
 * A web page in the app: the "url" extra, titled by the "title" extra when given.
 */
public class WebviewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_webview, null);
    }

    @Override
    public void initViews() {
        mWebView = (WebView) findViewById(R.id.webview_wv);
        // JavaScript is off by default in WebView, so pages that need scripts would not work
        // without this line.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        // With no title extra, the title view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_tv)).setText(title);
        }
        String url = getIntent().getStringExtra("url");
        // With no url extra, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
