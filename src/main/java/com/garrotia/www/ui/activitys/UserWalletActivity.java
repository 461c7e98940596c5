/*
 * Shows the user's wallet as a pull-to-refresh list. Its header holds the name, totals, agent
 * counts and invitation code, and its rows are paged income details. onResume refreshes the bind
 * state and starts a pull-down refresh; the listener set in initData sends that to loadPage, and
 * handleResult fills the header and appends rows to detailList, which incomeAdapter shares.
 * Pull-up loads pageNo unless isLastPage is set. The withdraw button calls loadTransactions, whose
 * answer makes handleTransactions open the withdraw page, the first-withdraw page or login.
 * initData registers listeners on header views that initHeader creates, so initViews must run
 * first.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter.IncomeDetailAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.JiaoyiBean;
import com.garrotia.www.bean.PushCustomInfo;
import com.garrotia.www.bean.RedPacketHomeInfo;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.dialog.RedPacketDialog;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MyPullRefreshListView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;
import com.qiniu.android.utils.AsyncRun;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class UserWalletActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.redpacket_refresh_lv) MyPullRefreshListView mRefreshListView;
  @BindView(R.id.back_iv) ImageView mBackIv;
  @BindView(R.id.play_redpacket_tv) TextView mPlayAgentTv;
  private RelativeLayout secondDailiRl;
  private RelativeLayout firstDailiRl;
  /**
   * Taken from each successful page response and checked on pull-up to stop further requests.
   */
  private boolean isLastPage;
  private IncomeDetailAdapter incomeAdapter;
  /**
   * Next page to request. Pull-down resets it to 1 and each successful page adds one, so after
   * pages 1 and 2 have loaded it is 3.
   */
  private int pageNo = 1;
  /**
   * Also the adapter's backing list, so it is changed in place and the adapter sees the change
   * after notifyDataSetChanged.
   */
  private List<RedPacketHomeInfo.DetailBean> detailList = new ArrayList<>();

  /**
   * Requests one page of wallet home data on an IO thread and handles the result on the main
   * thread. The refresh indicator is closed on both completion and error, so the list never stays
   * spinning.
   */
  private void loadPage(final int page) {
    RetrofitManager.getInstance()
        .getApiService()
        .getMiddlemanHome(page)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new NoProgressSubscriber() {

          public void onResult(BaseResult result) {
            super.onNext(result);
            handleResult(result, page);
          }

          @Override public void onCompleted() {
            super.onCompleted();
            mRefreshListView.onRefreshComplete();
          }

          // Rx calls either onCompleted or onError, never both, so the refresh must also be
          // completed on this path.
          @Override public void onError(Throwable e) {
            mRefreshListView.onRefreshComplete();
            super.onError(e);
          }

          // Rx hands the result over as Object; it is cast to BaseResult and routed through
          // onResult, which also passes it to the base subscriber.
          @Override public void onNext(Object baseResult) {
            onResult((BaseResult) baseResult);
          }
        });
  }

  /**
   * The withdraw page gets the bundle under the "wxdata" extra; the amount travels inside the
   * bundle under "rest".
   */
  private void startTixian(Bundle bundle4doTixian, int balance) {
    Intent intent = new Intent(UserWalletActivity.this, TixianActivity.class);
    intent.putExtra("wxdata", bundle4doTixian);
    startActivity(intent);
  }

  /**
   * Only code 200 is handled; any other code leaves the list, isLastPage and pageNo as they were.
   * The payload is parsed as RedPacketHomeInfo from the string form of getData().
   */
  private void handleResult(BaseResult baseResult, int page) {
    if (baseResult.getCode() == 200) {
      isLastPage = baseResult.isLastPage();
      Gson gson = new Gson();
      RedPacketHomeInfo redPacketHomeInfo =
          gson.fromJson(baseResult.getData().toString(), RedPacketHomeInfo.class);
      showHeaderInfo(redPacketHomeInfo);
      List<RedPacketHomeInfo.DetailBean> detail = redPacketHomeInfo.getDetail();
      // On page 1 the old rows are dropped, so a pull-down replaces the list instead of appending
      // duplicates; later pages append.
      if (page == 1 && detailList.size() > 0) {
        detailList.clear();
      }
      detailList.addAll(detail);
      incomeAdapter.notifyDataSetChanged();
      // Advanced only after a successful response, so a failed pull-up asks for the same page
      // again.
      pageNo++;
    }
  }

  /**
   * Set from the latest transaction response just before handleTransactions reads it.
   */
  private boolean isBindWx;

  /**
   * Picks the withdraw flow. Bound to WeChat and logged in opens the withdraw page with the
   * nickname, head image and balance; bound but with no stored user opens login; not bound opens
   * the first-withdraw page with only the balance.
   */
  private void handleTransactions(JiaoyiBean.DataBean data, int balance) {
    if (isBindWx) { //已经绑定微信，填充数据
      // The user is deserialized from the "userData" preference; a null result is treated as not
      // logged in.
      UserInfo.DataBean userInfo =
          (UserInfo.DataBean) SerializationUtils.deserialize(PreferenceStore.getInstance(BaseApp.getInstance())
              .getString("userData"));
      if (userInfo == null) {//用户未登录，点击跳到登录
        NavigationUtils.startActivity(UserWalletActivity.this, PreLoginActivity.class);
      } else {//用户已经绑定微信和登陆，进入提现页面
        Bundle bundle = new Bundle();
        bundle.putString(ShareUtils.wxUserNameKey, data.getNickname());
        bundle.putString(ShareUtils.headImageKey, data.getHeadimage());
        bundle.putInt("rest", balance);
        startTixian(bundle, balance);
      }
    } else {//未绑定微信，进入首次提现页面
      Intent intent = new Intent(this, FirstTixianActivity.class);
      intent.putExtra("rest", balance);
      startActivity(intent);
    }
  }

  TextView earnAmountTv;
  TextView invitationCodeTv, userNameTv, firstAgentCountTv, secondAgentCountTv, duplicateCodeTips,
      bindVipTv;
  CircleImageView userHeadCi;
  LinearLayout bindPlayLl;
  TextView tixianMoneyTv;

  /**
   * Fills the header from one page response. The benifit and total-withdrawn strings are parsed as
   * ints for the format string, and a value that is not an integer makes parseInt throw
   * NumberFormatException.
   */
  private void showHeaderInfo(RedPacketHomeInfo redPacketHomeInfo) {
    String userName = redPacketHomeInfo.getUserName();
    userNameTv.setText(userName);
    int totalBonusLimit = Integer.parseInt(redPacketHomeInfo.getBenifit());
    int totalBonused =
        Integer.parseInt(redPacketHomeInfo.getTotalWithDrawMoney());
    earnAmountTv.setText(
        String.format(getString(R.string.red_packet_total_tip), totalBonusLimit, totalBonused));
    firstAgentCountTv.setText(redPacketHomeInfo.getAgentCount() + "人");
    secondAgentCountTv.setText(redPacketHomeInfo.getAgentTargetAgentCount() + "人");
    String invitationCode = redPacketHomeInfo.getInvitationCode();
    // An empty code leaves the text that refreshBindState set, such as the new-user text.
    if (!TextUtils.isEmpty(invitationCode)) {
      invitationCodeTv.setText(invitationCode);
    }
    String userHeadUrl = redPacketHomeInfo.getUserHeadUrl();
    ImageLoadUtils.loadImageWithOption(userHeadCi, userHeadUrl, false);
  }

  /**
   * Sets the header's VIP button and invitation code from the values stored in AppUtils. A
   * positive chief-user flag shows the already-bound text, unselected; otherwise the bind prompt
   * is shown, selected.
   */
  private void refreshBindState() {

    int chiefUserState = AppUtils.getIsChiefUser(this);
    if (chiefUserState > 0) {
      bindVipTv.setText(getString(R.string.havebindvipstr));
      bindVipTv.setSelected(false);
    } else {
      bindVipTv.setText(getString(R.string.bindvipstr));
      bindVipTv.setSelected(true);
    }
    String myInviCode = AppUtils.getInvitationCode(this);
    // Both an empty code and "0" count as no code. In that case the copy tip is hidden and the
    // code view is disabled, so tapping it cannot copy the placeholder text.
    if (!TextUtils.isEmpty(myInviCode) && !TextUtils.equals(myInviCode, "0")) {
      duplicateCodeTips.setVisibility(View.VISIBLE);//显示复制码提示
      duplicateCodeTips.setText(R.string.agentselfcopycodetip);
      invitationCodeTv.setEnabled(true);
    } else {
      duplicateCodeTips.setVisibility(View.GONE);//隐藏复制码提示
      invitationCodeTv.setText(R.string.new_user_redpacket_code);
      invitationCodeTv.setEnabled(false);
    }
  }

  /**
   * Inflates the list header and keeps its views in fields for showHeaderInfo, refreshBindState
   * and initData.
   */
  private void initHeader() {
    View header = View.inflate(this, R.layout.header_agenthome_lv, null);
    earnAmountTv = (TextView) header.findViewById(R.id.header_agent_earnamount_tv);
    invitationCodeTv = (TextView) header.findViewById(R.id.header_agent_invitioncode_tv);
    userNameTv = (TextView) header.findViewById(R.id.header_agent_username_tv);
    firstAgentCountTv = (TextView) header.findViewById(R.id.header_firstagent_personcount_tv);
    secondAgentCountTv = (TextView) header.findViewById(R.id.header_secondagent_personcount_tv);
    duplicateCodeTips = (TextView) header.findViewById(R.id.duplicatecode_tips);
    bindVipTv = (TextView) header.findViewById(R.id.bind_vip_tv);
    secondDailiRl = (RelativeLayout) header.findViewById(R.id.second_daili_rl);
    firstDailiRl = (RelativeLayout) header.findViewById(R.id.first_daili_rl);
    userHeadCi = (CircleImageView) header.findViewById(R.id.header_agent_user_head_ci);
    bindPlayLl = (LinearLayout) header.findViewById(R.id.bind_play_ll);
    tixianMoneyTv = (TextView) header.findViewById(R.id.tixian_money);

    // The header goes on the inner ListView from getRefreshableView, so it scrolls with the rows.
    mRefreshListView.getRefreshableView().addHeaderView(header);
  }

  /**
   * Fetches wallet data for the withdraw button through Retrofit's enqueue, passing "1". Code 200
   * goes to handleTransactions, 213 opens login, and any other code shows the server message.
   */
  private void loadTransactions() {
    RetrofitManager.getInstance().getApiService().getWalletDetail("1").enqueue(new Callback<JiaoyiBean>() {
      @Override public void onFailure(Call<JiaoyiBean> call, Throwable throwable) {
        ErrorHelper.handleError(throwable);
      }

      @Override public void onResponse(Call<JiaoyiBean> call, Response<JiaoyiBean> response) {
        JiaoyiBean baseResult = response.body();
        // Retrofit gives a null body for a non-2xx response, so that case is only logged.
        if (baseResult == null) {
          Log.e("UserWalletActivity", "getTransactionsBean onResponse: ",
              new Throwable("getTransactionsBean info is null"));
          return;
        }
        if (baseResult.getCode() == 200) {
          isBindWx = baseResult.getData().isIsBindWx();
          handleTransactions(baseResult.getData(), baseResult.getData().getBalance());
        } else if (baseResult.getCode() == 213) {
          NavigationUtils.startActivity(UserWalletActivity.this, PreLoginActivity.class);
        } else {
          ToastUtils.show(BaseApp.getInstance(), baseResult.getMessage());
        }
        Log.d("UserWalletActivity",
            "getTransactionsBean onResponse() returned: " + baseResult.getCode() + baseResult.getMessage());
      }
    });
  }

  /**
   * Runs each time the screen comes back, so the bind state and page 1 are reloaded, for example
   * after binding VIP on another page. The mode is set to pull-from-start first so that
   * setRefreshing is handled as a pull-down.
   */
  @Override protected void onResume() {
    super.onResume();
    refreshBindState();
    mRefreshListView.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
    mRefreshListView.setRefreshing();
  }

  @Override public View createContentView() {
    return View.inflate(this, R.layout.activity_userwallet, null);
  }

  @Override public void initData() {
    mBackIv.setOnClickListener(this);
    invitationCodeTv.setOnClickListener(this);
    bindVipTv.setOnClickListener(this);
    mPlayAgentTv.setOnClickListener(this);
    tixianMoneyTv.setOnClickListener(this);
    firstDailiRl.setOnClickListener(this);
    secondDailiRl.setOnClickListener(this);
    incomeAdapter = new IncomeDetailAdapter(this, detailList);
    mRefreshListView.setAdapter(incomeAdapter);
    mRefreshListView.setOnRefreshListener(
        new PullToRefreshBase.OnRefreshListener2<ListView>() {

          // A pull-down always starts again at page 1; handleResult then clears the old rows.
          @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageNo = 1;
            loadPage(pageNo);
          }

          @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            // On the last page no request is sent; the indicator is closed and a "no more" toast
            // is shown.
            if (isLastPage) {
              AsyncRun.run(new Runnable() {
                @Override public void run() {
                  mRefreshListView.onRefreshComplete();
                }
              });
              ToastUtils.show(BaseApp.getInstance(), "没有更多啦");
            } else {
              loadPage(pageNo);
            }
          }
        });
  }

  @Override public void initViews() {
    initHeader();
  }

  /**
   * Views are matched by identity against the stored fields.
   */
  @Override public void onClick(View v) {
    if (v == mBackIv) {
      finish();
    } else if (v == firstDailiRl || v == secondDailiRl) {
      NavigationUtils.startActivity(this,
          DailiActivity.class);
    } else if (v == invitationCodeTv) {//复制邀请码
      // Uses the older android.text.ClipboardManager to copy the code as it is shown.
      ClipboardManager cm =
          (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      cm.setText(invitationCodeTv.getText());
      ToastUtils.show(this, "复制成功");
    } else if (v == bindVipTv) {
      // The flag is read again at click time, so a bind made since the last onResume is taken into
      // account.
      int chiefUserState = AppUtils.getIsChiefUser(this);
      if (chiefUserState > 0) {
        ToastUtils.show(this, "您已经是VIP会员了");
      } else {
        NavigationUtils.startActivity(this,
            BindVipActivity.class);//绑定会员
      }
    } else if (v == tixianMoneyTv) {//提现
      // Withdrawal always fetches fresh data first; the next screen is chosen in the response
      // callback.
      loadTransactions();
    } else if (v == mPlayAgentTv) {//玩转分销
      String url = H5UrlBuilder.buildUrl("", 7);
      NavigationUtils.openWebPage(this, url, getString(R.string.play_meibao), "", 1);
    }
  }

  /**
   * Sticky, so an event posted before a subscriber registered is still delivered on the main
   * thread. Removing it after the dialog is shown stops it from being delivered again on the next
   * registration.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onEventRedPack(PushCustomInfo event) {//弹出红包
    RedPacketDialog redPacketDialog = new RedPacketDialog(this, event);
    redPacketDialog.show();
    EventBusUtils.removeStickyEvent(PushCustomInfo.class);
  }
}
