/*
 * Shows the account details screen with the stored phone number and a WeChat nickname, and lets
 * the user unbind the WeChat account after confirming in a dialog. The nickname arrives as a
 * sticky String event received by getWXName and is copied into its label only when initViews runs.
 * Tapping the unbind button opens showUnbindDialog; its positive button calls unbindAccount, and
 * only a successful response reaches onUnbindSuccess, which shows a toast and closes the screen.
 */
package com.garrotia.www.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JiebangActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回键
     */
    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    /**
     * 标题
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * 完成
     */
    @BindView(R.id.complete_tv)
    TextView completeTv;
    /**
     * 分享
     */
    @BindView(R.id.share_iv)
    ImageView shareIv;
    /**
     * 手机号
     */
    @BindView(R.id.zhanghu_tv_jiebang)
    TextView zhanghuTvJiebang;
    /**
     * 微信昵称
     */
    @BindView(R.id.name_tv_jiebang)
    TextView nameTvJiebang;
    /**
     * 解绑
     */
    @BindView(R.id.jiebang_btn_jiebang)
    Button jiebangBtnJiebang;
    /**
     * Null until a sticky String event is delivered; initViews shows whatever value it holds at
     * that moment.
     */
    private String wxName;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_jiebang, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        backIv.setOnClickListener(this);
        titleTv.setText("账户详情");
        shareIv.setVisibility(View.INVISIBLE);
        shareIv.setVisibility(View.INVISIBLE);
        // The phone number is read through AppUtils each time the views are set up.
        zhanghuTvJiebang.setText(AppUtils.getPhone(this));
        nameTvJiebang.setText(wxName);
        jiebangBtnJiebang.setOnClickListener(this);
    }

    /**
     * Sticky delivery lets a String posted before this screen existed still arrive once the
     * activity is registered, and ThreadMode.MAIN runs it on the UI thread. The event bus matches
     * by type, so any sticky String event lands here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getWXName(String string) {
        this.wxName = string;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.jiebang_btn_jiebang:
                showUnbindDialog();
                break;
        }
    }

    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认要解绑吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindAccount();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; no request is made.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 解绑微信账号
     */
    private void unbindAccount() {
        RetrofitManager.getInstance().getApiService().unbindWx().enqueue(new Callback<BaseBean>() {

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // Only a body with code 200 closes the screen. Other codes or a null body
                // leave it open without a message; a failed or refused call shows the error.
                if(response.body()!=null && response.body().getCode()==200){
                    onUnbindSuccess(response.body());
                }
            }
        });
    }

    private void onUnbindSuccess(BaseBean baseBean) {
        // Reached only with a code-200 body; the BaseBean is not otherwise read.
        ToastUtils.show(this, "解绑成功");
        finish();
    }
}
