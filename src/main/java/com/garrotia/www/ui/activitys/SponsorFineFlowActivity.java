package com.garrotia.www.ui.activitys;

import android.view.View;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;

/**
 * 精选 order flow; only opened from NewFineFragment, which nothing shows. A titled screen with a
 * back button.
 */
public class SponsorFineFlowActivity extends BaseActivity {

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_sponsor_fine_flow, null);
    }

    @Override
    public void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
