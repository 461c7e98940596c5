/*
 * Shows one drawable full screen, using the resource id from the "imageId" extra, and closes with
 * a fade when the image is tapped.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;

public class FullScreenImageActivity extends BaseActivity {
    @BindView(R.id.full_iv)
    ImageView mFullIv;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_fullscreen, null);
    }

    @Override
    public void initData() {
        int imgResId = getIntent().getIntExtra("imageId", 0);
        // 0 means no id was passed, and then the view's image is left unchanged.
        if (imgResId != 0)
            mFullIv.setImageResource(imgResId);
        mFullIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so that closing uses the fade animations.
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    @Override
    public void initViews() {
    }
}
