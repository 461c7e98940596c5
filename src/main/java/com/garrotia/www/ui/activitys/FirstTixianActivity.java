/*
 * Withdrawal entry screen that shows the balance passed in the intent, lets the user start a
 * WeChat login, and binds the returned account on the server. Control runs from the add row's
 * click, through an EventMessage of type 2 that carries the account bundle, to bindWechat's
 * network call. A confirmation dialog then hands the same bundle, plus the balance, to
 * TixianActivity. restAmount and progressHud are the state shared across these steps.
 */
package com.garrotia.www.ui.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstTixianActivity extends BaseActivity {
    @BindView(R.id.add_wx_rl)
    RelativeLayout addWxRl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rest_detail_tv)
    TextView restDetailTv;
    /**
     * Balance read from the "rest" extra in initViews. goToTixian writes it back into the bundle
     * so the next screen receives the same amount.
     */
    private int restAmount = 0;
    private KProgressHUD progressHud;
    @BindView(R.id.title_tv_center)
    TextView titleTvCenter;


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_first_tixian, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras. getInt yields 0 if "rest" is absent, so the label
        // would then read 0元.
        restAmount = bundle.getInt("rest");
        restDetailTv.setText(restAmount + "元");
        titleTvCenter.setText("提现");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addWxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login is attempted only when WeChat is installed; otherwise a toast says the
                // app is needed to withdraw.
                if (AppUtils.isWechatInstalled(FirstTixianActivity.this)) {
                    progressHud = KProgressHUD.create(FirstTixianActivity.this);
                    progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
                    ShareUtils.getInstance().login(FirstTixianActivity.this, WechatMoments.NAME);
                    progressHud.dismiss();
                } else {
                    ToastUtils.show(FirstTixianActivity.this, "需要下载微信APP才能提现哦！");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ButterKnife.bind(this);
    }

    @Override
    @Subscribe
    public void onEvent(EventMessage event) {
        // Only type 2 is handled, and every other event type is ignored.
        switch (event.getType()) {
            case 2:
                bindWechat(event.getData());
                break;
            default:
        }
    }

    private void bindWechat(final Bundle bundle) {
        // The three values are read under the ShareUtils key constants, so whatever sends the
        // event must fill the bundle under those same keys.
        final String openId = bundle.getString(ShareUtils.openIdKey);
        final String nickName = bundle.getString(ShareUtils.wxUserNameKey);
        final String headerUrk = bundle.getString(ShareUtils.headImageKey);
        RetrofitManager.getInstance().getApiService()
                .bindWx(openId, nickName, headerUrk).enqueue(new Callback<BaseBean>() {
            @Override
            public void onFailure(Call<BaseBean> call, Throwable throwable) {
                AppUtils.logInfo(throwable.toString());
                ErrorHelper.handleError(throwable);
            }

            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // The spinner is dismissed before the body check, so it is hidden even when the
                // body is null or the code is not 200.
                progressHud.dismiss();
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    // The dialog cannot be cancelled, so after a successful bind the screen is
                    // left only through its button, which calls goToTixian.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FirstTixianActivity.this).setMessage("绑定成功")
                            .setTitle("提示").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToTixian(bundle);
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

    }


    private void goToTixian(Bundle bundle) {
        // The WeChat bundle is reused as the payload: the balance is added under "rest" and the
        // whole bundle is passed as the "wxdata" extra. Finishing removes this entry screen from
        // the back stack.
        bundle.putInt("rest", restAmount);
        Intent intent = new Intent(this, TixianActivity.class);
        intent.putExtra("wxdata", bundle);
        startActivity(intent);
        finish();
    }
}
