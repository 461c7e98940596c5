/*
 * Shows an update notice taken from the launching intent. When the confirm button is tapped, it
 * starts UpdateService with the app name's string id and a download url extra. Only the confirm
 * button gets a listener; initViews hides the cancel button.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.service.UpdateService;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.detail_dialog_common1)
    TextView detailDialogCommon1;
    @BindView(R.id.button_dialog_common_left)
    TextView cancelTv;
    @BindView(R.id.button_dialog_common_right)
    TextView confirmTv;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_update, null);
    }

    @Override
    public void initData() {
        confirmTv.setOnClickListener(this);

        Intent intent = getIntent();
        // The intent must carry a "message" extra. Each full-width full stop becomes a line break,
        // so sentences show on separate lines.
        String message = intent.getStringExtra("message").replaceAll("。", "\n");
        detailDialogCommon1.setText(message);
    }

    @Override
    public void initViews() {
        cancelTv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmTv) {

            Intent intent2 = new Intent(this, UpdateService.class);
            intent2.putExtra("titleId", R.string.app_name);
            intent2.putExtra("downloadurl", "");
            startService(intent2);
        }
    }
}
