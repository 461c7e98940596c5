/*
 * Single-field text editor that returns what was typed to the screen that opened it. initViews
 * blanks the title, hides share, shows the complete button, and routes back, delete and complete
 * to onClick. Complete puts the text under the extra "product" with result code 100002 and closes.
 * Back closes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;

/**
 * 空文本编辑框
 */
public class EmptyTextActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.inputmulti_delete_iv)
    ImageView inputmultiDeleteIv;
    @BindView(R.id.inputmulti_et)
    EditText inputmultiEt;
    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up each @BindView id in the activity's content after super.onCreate; a
        // required view that is absent throws.
        ButterKnife.bind(this);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_inputemptytext, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        titleTv.setText("");
        backIv.setOnClickListener(this);
        shareIv.setVisibility(View.INVISIBLE);
        completeTv.setVisibility(View.VISIBLE);
        completeTv.setOnClickListener(this);
        inputmultiDeleteIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.inputmulti_delete_iv:
                // Only the text is cleared; the screen stays open and no result is set.
                inputmultiEt.setText("");
                break;
            case R.id.complete_tv:
                Intent intent = new Intent();
                intent.putExtra("product", inputmultiEt.getText().toString());
                setResult(100002, intent);
                finish();
                break;
        }
    }
}
