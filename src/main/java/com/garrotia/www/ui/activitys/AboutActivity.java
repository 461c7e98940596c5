/*
 * Shows an about screen with the version string from resources and a back bar that closes the
 * activity.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.about_version_tv)
    TextView versionTv;

    @Override
    public View createContentView() {

        return View.inflate(this, R.layout.activity_about, null);
    }

    @Override
    public void initData() {
        // The version text comes from the string resource, not from package metadata.
        String version = getString(R.string.version);
        versionTv.setText(version);
    }

    @Override
    public void initViews() {
        mBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the two views in the activity's window, so the inflated
        // content must already be attached when this runs after super.onCreate.
        ButterKnife.bind(this);
    }

}
