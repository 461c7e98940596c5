/*
 * Wallet screen showing a balance and up to five of the latest transactions. Every onResume
 * requests the wallet detail; a reply of 200 fills the balance texts and the list, and 213 opens
 * the login page and closes this one. The withdraw button opens TixianActivity with the nickname,
 * head image and balance when WeChat is bound and local user data exists, otherwise
 * FirstTixianActivity. A WeChat bind click starts third-party login through ShareUtils.
 */
package com.garrotia.www.ui.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.R;
import com.garrotia.www.adapter.JiaoyiAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.JiaoyiBean;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_iv)
    RelativeLayout backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.money_tv_money)
    TextView moneyTvMoney;
    @BindView(R.id.tixian_btn_money)
    TextView tixianBtnMoney;
    @BindView(R.id.money_lv_money)
    ListView mListView;
    @BindView(R.id.user_rule)
    TextView userRule;
    private TextView moreTv;
    private List<JiaoyiBean.DataBean.TransactionsBean> transactions;
    private View headerView;
    private JiaoyiAdapter transactionAdapter;
    private LinearLayout moreLl;
    private KProgressHUD progressHud;
    /**
     * Wallet data from the latest successful reply; null until then, and goToWithdraw reads the
     * nickname and head image from it.
     */
    private JiaoyiBean.DataBean userData;
    private TextView recordNumTv;
    private boolean isLoginCamera;
    private Context context;
    private AlertDialog withdrawDialog;
    /**
     * Stays false until a reply arrives, so a withdraw tap before that goes to
     * FirstTixianActivity.
     */
    private boolean isBindWx = false;
    /**
     * Balance from the latest reply, 0 until then; passed on under the "rest" key.
     */
    private int balance = 0;

    /**
     * Adds the balance to the caller's bundle and passes the whole bundle as the "wxdata" extra.
     */
    private void startTixianActivity(Bundle data) {
        Intent intent = new Intent(MoneyActivity.this, TixianActivity.class);
        data.putInt("rest", balance);
        intent.putExtra("wxdata", data);
        startActivity(intent);
    }

    /**
     * Null data changes nothing; a null or empty transaction list keeps the rows already shown and
     * only refreshes the balance.
     */
    private void populateTransactions(JiaoyiBean jiaoyiBean) {
        if (jiaoyiBean.getData() != null) {
            showBalance(jiaoyiBean);
            if (jiaoyiBean.getData().getTransactions() != null && jiaoyiBean.getData().getTransactions().size() != 0) {
                transactions.clear();
                // Keeps only the first five entries: with 8 transactions, subList(0, 5) copies
                // items 0 to 4 into the adapter's list.
                if (jiaoyiBean.getData().getTransactions().size() > 5) {
                    transactions.addAll(jiaoyiBean.getData().getTransactions().subList(0, 5));
                } else {
                    transactions.addAll(jiaoyiBean.getData().getTransactions());
                }
                transactionAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showBalance(JiaoyiBean jiaoyiBean) {
        // The "loginCamera" flag decides whether the balance is shown with one unit and a
        // total-earned line, or with the other unit and a rule line.
        isLoginCamera = PreferenceStore.getInstance(this).getBoolean("loginCamera");
        userData = jiaoyiBean.getData();
        isBindWx = jiaoyiBean.getData().isIsBindWx();
        balance = jiaoyiBean.getData().getBalance();
        if (isLoginCamera) {
            moneyTvMoney.setText(balance + "元");
            userRule.setText("您总共在示例赚取了" + jiaoyiBean.getData().getTotalEarnMoney() + "元");
        } else {
            moneyTvMoney.setText(balance + "美币");
            userRule.setText("提现规则：1美币=1人民币");
        }
    }

    private void requestTransactions() {
        RetrofitManager.getInstance().getApiService().getWalletDetail("1").enqueue(new Callback<JiaoyiBean>() {
            @Override
            public void onResponse(Call<JiaoyiBean> call, Response<JiaoyiBean> response) {
                progressHud.dismiss();
                // A null body is ignored; codes other than 200 and 213 also leave the screen
                // unchanged.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        populateTransactions(response.body());
                    }
                    // Two separate checks, so at most one branch runs for a given code.
                    if (response.body().getCode() == 213) {
                        NavigationUtils.startActivity(MoneyActivity.this, PreLoginActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<JiaoyiBean> call, Throwable t) {
                progressHud.dismiss();
                ErrorHelper.handleError(t);
            }
        });
    }

    /**
     * Adds a header with a link to the full record list; it has to be added to mListView before
     * that view is used.
     */
    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.header_moremoney, null);
        mListView.addHeaderView(headerView);
        mListView.setVisibility(View.GONE);
        recordNumTv = (TextView) headerView.findViewById(R.id.record_num);
        moreTv = (TextView) headerView.findViewById(R.id.more_tv_money);
        moreLl = (LinearLayout) headerView.findViewById(R.id.more_ll_money);
        moreTv.setOnClickListener(this);
        // The withdraw button gets its listener here rather than in initViews.
        tixianBtnMoney.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_money, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        context = this;
        // ShareSDK is initialized here so the later WeChat login call can use it.
        ShareSDK.initSDK(context);
        backIv.setOnClickListener(this);
        titleTv.setText("示例钱包");
        shareIv.setVisibility(View.INVISIBLE);
        shareIv.setVisibility(View.INVISIBLE);

        transactions = new ArrayList<>();
        transactionAdapter = new JiaoyiAdapter(this, transactions);
        mListView.setAdapter(transactionAdapter);
        mListView.setEmptyView(View.inflate(this, R.layout.list_empty_view, null));

        // This spinner is dismissed by whichever callback of requestTransactions runs first.
        progressHud = KProgressHUD.create(this);
        progressHud
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        initHeaderView();
    }


    @Override
    public void onClick(View view) {
        // Cases are chosen by view id, so only views whose listener is this activity reach them.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tixian_btn_money:
                goToWithdraw();
                break;
            case R.id.toWechat_iv_bangding:
                // withdrawDialog must already exist here because it is dismissed before login
                // starts.
                if (AppUtils.isWechatInstalled(this)) {
                    withdrawDialog.dismiss();
                    //去微信授权登录
                    progressHud = KProgressHUD.create(context);
                    progressHud
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDimAmount(0.5f)
                            .show();
                    //进行第三方登录获取数据
                    ShareUtils.getInstance().login((Activity) context, WechatMoments.NAME);
                } else {
                    ToastUtils.showToast(this, "需要下载微信APP才能提现哦！");
                }
                break;
            case R.id.more_tv_money:
                NavigationUtils.startActivity(this, ChakanActivity.class);
                break;
        }
    }


    @Override
    protected void onResume() {
        // Requesting on every resume refreshes the balance and list after returning from withdraw
        // or login pages.
        requestTransactions();
        super.onResume();
    }

    private void goToWithdraw() {
        if (isBindWx) {
            //是否绑定微信账号，如果有绑定，走TiXianActivity，否则，先进行绑定
            //查看是否已经登陆
            //在这里取SP
            UserInfo.DataBean userSp = (UserInfo.DataBean) SerializationUtils.deserialize(PreferenceStore.getInstance(context).getString("userData"));
            if (null == userSp) {
                //去登录页面登录
                NavigationUtils.startActivity(this, PreLoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                // The names come from the wallet reply in userData, not from the stored user data
                // read above.
                bundle.putString(ShareUtils.wxUserNameKey, userData.getNickname());
                bundle.putString(ShareUtils.headImageKey, userData.getHeadimage());
                startTixianActivity(bundle);
            }
        } else {
            Intent intent = new Intent(this, FirstTixianActivity.class);
            // The balance goes straight into the intent as the "rest" int extra, without the
            // "wxdata" bundle.
            intent.putExtra("rest", balance);
            startActivity(intent);
        }
    }
}
