/*
 * Shows whether the photo album is private and lets the user change it. At start the flag comes
 * from the locally stored value. Tapping the icon sends updatePhotoPrivacy to the server. A 200
 * reply sets the flag, the icon and the stored value from the returned data; any other code shows
 * the server's message.
 */
package com.garrotia.www.ui.activitys;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//设置隐私空间
public class SetPrivateActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    /**
     * True only when the stored or returned privacy value is the string "1".
     */
    private boolean isPhotoPrivate = false;
    @BindView(R.id.ishide_iv)
    ImageView mIsHideIv;


    /**
     * The request carries no value, so the state shown afterwards is whatever the reply holds.
     * Each call creates and shows its own spinner, which both callbacks dismiss.
     */
    private void requestPrivacyInfo() {
        final KProgressHUD progressHud = KProgressHUD.create(this)
                .setDimAmount(0.5f)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show();

        RetrofitManager.getInstance()
                .getApiService()
                .updatePhotoPrivacy()
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                        progressHud.dismiss();
                        UserInfo updateprivacyinfo = response.body();
                        // A missing body is only logged, leaving the flag, icon and stored value
                        // unchanged.
                        if (updateprivacyinfo == null) {
                            Log.e("SetPrivateActivity", "onResponse: ", new Throwable("updateprivacyinfo is null"));
                        } else {
                            if (updateprivacyinfo.getCode() == 200) {
                                // 拿到相册私密与否对应的值
                                String photoPrivacy = updateprivacyinfo.getData().getPhotoPrivacy();
                                // 拿到对应的值后，进行比较，更新 UI
                                isPhotoPrivate = TextUtils.equals(photoPrivacy, "1") ? true : false;
                                updatePrivacyIcon();
                                Log.d("SetPrivateActivity", "onResponse: getPhotoPrivacy :"+isPhotoPrivate);
                                // 重新存储值，为下次作准备（可能相册私密设置改变了）
                                AppUtils.setPhotoPrivacy(SetPrivateActivity.this, photoPrivacy);
                            } else {
                                ToastUtils.showToast(SetPrivateActivity.this, updateprivacyinfo.getMessage());
                            }
                            Log.d("SetPrivateActivity", "onResponse() returned: " + updateprivacyinfo.getCode() + updateprivacyinfo.getMessage());
                        }                    }

                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                        progressHud.dismiss();
                        ErrorHelper.handleError(t);
                    }
                });
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_setprivate, null);
    }

    @Override
    public void initData() {
        // 初始化点击事件
        mBackRl.setOnClickListener(this);
        mIsHideIv.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // 获取本地存储的内容
        isPhotoPrivate = TextUtils.equals(AppUtils.getPhotoPrivacy(this), "1") ? true : false;
        updatePrivacyIcon();
    }

    /**
     * 根据获取的信息，刷新UI
     */
    private void updatePrivacyIcon() {
        if (isPhotoPrivate) {
            mIsHideIv.setImageResource(R.mipmap.check);
        } else {
            mIsHideIv.setImageResource(R.mipmap.uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        //返回键,结束当前Activity
        if (v == mBackRl) {
            finish();
        }
        //设置隐私空间按钮
        if (v == mIsHideIv) {
            // Each tap sends a new request, and the icon changes only after a 200 reply.
            requestPrivacyInfo();
        }
    }
}
