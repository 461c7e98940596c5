/*
 * Screen titled as a summary of upload failure reasons, with two taps: one closes it and one opens
 * WebviewActivity. The views are bound by ButterKnife in onCreate, and initViews sets the title
 * and makes this activity the click listener for both.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.utils.NavigationUtils;

public class FailReasonActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_tv_center)
    TextView titleTvCenter;
    @BindView(R.id.to_webview)
    TextView toWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_fail_reason, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        titleTvCenter.setText("上传作品失败原因汇总");
        toWebview.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.to_webview:
                // WebviewActivity starts with no extras, so the page it shows is decided there.
                // This screen stays underneath it on the back stack.
                NavigationUtils.startActivity(this, WebviewActivity.class);
                break;
        }
    }
}
