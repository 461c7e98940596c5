/*
 * Settings screen that shows the current cache size, opens other screens from its rows, clears the
 * cache after confirmation and logs the user out. A cache size callback both fills the size label
 * and builds the text for the clear-cache dialog. After it finishes clearing, the size is computed
 * again. Logout resets stored login preferences, removes two sticky events, posts message 33 or 4
 * depending on user type, fires the logout request and closes the screen without waiting for the
 * reply. The privacy row is hidden when the "loginCamera" preference is true.
 */
package com.garrotia.www.ui.activitys;

import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bus.CodeBean;
import com.garrotia.www.bus.VersionBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.CacheUtils;
import com.garrotia.www.utils.DialogUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.setting_item1_tv)
    TextView mChangPhoneTv;
    @BindView(R.id.setting_item4_tv)
    RelativeLayout mClearCacheRl;
    @BindView(R.id.setting_item2_tv)
    TextView mModifyPwdTv;
    @BindView(R.id.setting_item6_tv)
    TextView mPrivate;
    @BindView(R.id.setting_item7_tv)
    TextView mAgreement;
    @BindView(R.id.setting_item8_tv)
    TextView mAbout;
    @BindView(R.id.setting_quit_tv)
    TextView mQuitTv;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.setting_cache_amount_tv)
    TextView mCacheAmountTv;
    @BindView(R.id.setting_item5_tv)
    TextView mJubao;
    @BindView(R.id.privacy_view_divider)
    View mPrivacyDiv;
    /**
     * Dialog text for clearing the cache. It is null until the first size callback fills it, and
     * each recomputation refreshes it.
     */
    private String cacheMsg;

    @Override
    public View createContentView() {
        View view = View.inflate(this, R.layout.activity_setting, null);
        return view;
    }

    @Override
    public void initData() {
        showCacheSize(mCacheAmountTv);
    }

    @Override
    public void initViews() {
        mChangPhoneTv.setOnClickListener(this);
        mClearCacheRl.setOnClickListener(this);
        mModifyPwdTv.setOnClickListener(this);
        mBackRl.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mQuitTv.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mJubao.setOnClickListener(this);
        // With "loginCamera" set, the privacy row and its divider are hidden and no click listener
        // is attached to the row.
        if (PreferenceStore.getInstance(this).getBoolean("loginCamera")){
            mPrivate.setVisibility(View.GONE);
            mPrivacyDiv.setVisibility(View.GONE);
        }else {
            mPrivate.setVisibility(View.VISIBLE);
            mPrivacyDiv.setVisibility(View.VISIBLE);
            mPrivate.setOnClickListener(this);
        }


    }

    private void showCacheSize(final TextView tv) {
        // The callback writes only the formatted size to the label and keeps the longer sentence
        // for the dialog.
        CacheUtils.calculateCacheSize(this, new CacheUtils.CacheSizeCallback() {
            @Override
            public void onResult(long sizeInBytes) {
                String size = CacheUtils.formatSize(sizeInBytes);
                cacheMsg = getString(R.string.cache_msg_head) + size + getString(R.string.cache_msg_end);
                tv.setText(size);
            }
        });
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on on the next line.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv.getPaint().setAntiAlias(true);

    }


    @Override
    public void onClick(View v) {
        // These are independent checks, not an else chain. Each view matches at most one of them.
        if (v == mBackRl) {
            finish();
        }
        if (v == mPrivate){
            NavigationUtils.startActivity(SettingActivity.this, SetPrivateActivity.class);
        }

        if (v == mChangPhoneTv) {
            NavigationUtils.startActivity(SettingActivity.this, ChangephoneActivity.class);
        }

        if (v == mQuitTv) {
            DialogUtils.showConfirmDialog(SettingActivity.this, "提醒", "确定退出吗？", "取消", "确定", new DialogUtils.DualChoiceCallback() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // The user type picks the event posted below: type 1 posts message 33, any
                    // other type posts message 4.
                    int type = AppUtils.getUserType(SettingActivity.this);
                    PreferenceStore.getInstance(BaseApp.getContext()).putBoolean("loginStatus", false);                                             //设置为未登陆状态
                    PreferenceStore.getInstance(BaseApp.getContext()).putBoolean("loginCamera", false);
                    PreferenceStore.getInstance(BaseApp.getContext()).putString("userData", "");
                    // Removing these sticky events stops subscribers registered later from
                    // receiving values from the session being ended.
                    EventBusUtils.removeStickyEvent(VersionBean.class);
                    EventBusUtils.removeStickyEvent(CodeBean.class);
                    if (type==1){
                        EventBus.getDefault().post(EventMessage.create(33, null));
                    }else {
                        EventBus.getDefault().post(EventMessage.create(4, null));

                    }
                    // logout() also finishes this screen.
                    logout();
                }
            });

        }

        if (v == mClearCacheRl) {
            DialogUtils.showConfirmDialog(SettingActivity.this, "提醒", cacheMsg, "取消", "确定", new DialogUtils.DualChoiceCallback() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    CacheUtils.clearCache(SettingActivity.this, new CacheUtils.CacheClearCallback() {
                        @Override
                        public void onCleared() {
                            DialogUtils.showMessageDialog(SettingActivity.this, "清理完成");
                            // Computing the size again also rebuilds cacheMsg for the next
                            // clear-cache dialog.
                            showCacheSize(mCacheAmountTv);
                        }
                    });
                }
            });
        }
        if (v == mModifyPwdTv) {
            NavigationUtils.startActivity(SettingActivity.this, ForgetPwdActivity.class);
        }
        if (v == mAbout) {
            NavigationUtils.startActivity(SettingActivity.this, AboutActivity.class);
        }
        if (v == mAgreement) {
            NavigationUtils.startActivity(SettingActivity.this, AgreementActivity.class);
        }

        if (v == mJubao) {
            NavigationUtils.startActivity(SettingActivity.this, JuBaoActivity.class);
        }


    }

    //登出接口
    private void logout() {
        // The request is queued and finish() runs straight after, so the callback can fire after
        // the screen has closed. A failure is ignored, and a reply other than code 200 changes
        // nothing.
        RetrofitManager.getInstance().getApiService().logout().enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().logout();
                        // Push is registered again with the "*" argument, only when the RongIM
                        // instance is non-null.
                        XGPushManager.registerPush(BaseApp.getContext(), "*");
                    }
                }

            }


            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });

        finish();
    }
}
