/*
 * Report screen where the user types a description and taps confirm, which sends it to the server
 * through Retrofit while a dimmed spinner covers the screen. Tapping the back row closes the
 * screen. The server's reply decides whether a success dialog or a toast with the server's message
 * appears.
 */
package com.garrotia.www.ui.activitys;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.NormalBackInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 举报
 */
public class JuBaoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.jubao_content_et)
    EditText mContentEt;
    @BindView(R.id.jubao_confirm_tv)
    TextView mConfirmTv;


    @Override
    public View createContentView() {
        View rootView = View.inflate(this, R.layout.activity_jubao,null);
        return rootView;
    }

    @Override
    public void initViews()
    {

    }

    @Override
    public void initData()
    {
        mBackRl.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {

        // These are two separate checks, but the two views are distinct, so at most one branch
        // runs per click.
        if (v == mBackRl)
        {
            finish();
        }
        if (v == mConfirmTv)
        {
            submitReport();
        }

    }

    private void submitReport(){
        // The trimmed text is sent as it is, with no length check, so an empty description still
        // goes to the server.
        String description = mContentEt.getText().toString().trim();
        final KProgressHUD hud = KProgressHUD.create(JuBaoActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        // enqueue runs the request in the background and delivers both callbacks on the main
        // thread, and each path dismisses the spinner before doing anything else.
        RetrofitManager.getInstance().getApiService()
                .saveOpinion(description).enqueue(new Callback<NormalBackInfo>() {
            @Override
            public void onFailure(Call<NormalBackInfo> call, Throwable t) {
                hud.dismiss();
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<NormalBackInfo> call, Response<NormalBackInfo> response) {
                hud.dismiss();
                // body() is null when the HTTP status is not successful or there is no body; that
                // case is only logged, and the user sees no dialog or toast.
                NormalBackInfo normalBackInfo = response.body();
                if (normalBackInfo == null) {
                    Log.e("JuBaoActivity", "onResponse: ", new Throwable("info is null"));
                } else {
                    if (normalBackInfo.code == 200) {
                        DialogUtils.showSuccessDialog(JuBaoActivity.this,null);
                    } else {
                        ToastUtils.showToast(JuBaoActivity.this,
                                normalBackInfo.message);
                    }
                    Log.d("JuBaoActivity", "onResponse() returned: " +normalBackInfo.code +normalBackInfo.message);
                }
            }
        });
    }
}
