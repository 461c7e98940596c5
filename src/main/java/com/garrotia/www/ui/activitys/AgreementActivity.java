/*
 * Shows the user agreement read from the asset userAgreement.txt in a scrolling text screen. It
 * sets the title, hides the complete and share controls, and makes the back control finish the
 * activity. onCreate binds the annotated views right after the base setup.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;

import java.io.InputStream;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.text_tv_textreader)
    TextView textTvTextreader;

    //将assets中的文本文件读取为字符串返回
    private String readAssetText(String fileName) {
        // Reads the whole asset in one read sized by available() and decodes it with the platform
        // default charset. Any exception, such as a missing asset, yields an empty string, so the
        // result is never null.
        String text = null;
        try {
            InputStream inputStream = getResources().getAssets().open(fileName);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            text = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }
        return text.replace("\n", "\n");
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_readtxt, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText("用户协议");
        completeTv.setVisibility(View.INVISIBLE);
        shareIv.setVisibility(View.INVISIBLE);
        textTvTextreader.setText(readAssetText("userAgreement.txt"));
        // Adds 1 pixel of extra spacing and doubles the line height.
        textTvTextreader.setLineSpacing(1, 2);
        textTvTextreader.setTextColor(getResources().getColor(R.color.gray_7a));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
