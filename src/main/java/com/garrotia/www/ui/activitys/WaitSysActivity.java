/*
 * A waiting screen where the back button finishes the activity. ButterKnife binds the views in
 * onCreate after super.onCreate returns. A sticky OrderImagesInfo event stores its name and count
 * in sysName and sysType and then calls initData again.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bus.OrderImagesInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitSysActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.back) ImageView mBackIv;
  @BindView(R.id.person_userorderdetail) TextView personUserorderdetail;
  @BindView(R.id.num_userorderdetail) TextView numUserorderdetail;
  @BindView(R.id.yet_waitsys_rl) RelativeLayout yetWaitsysRl;
  @BindView(R.id.m_ll_cameramans_list) LinearLayout mLlCameramansList;
  @BindView(R.id.choose_sys_tv) TextView chooseSysTv;
  @BindView(R.id.cancel_act_waitsys) TextView cancelActWaitsys;
  @BindView(R.id.title_wait_sys) TextView titleWaitSys;
  private int sysType;
  private String sysName;

  /**
   * Set in createContentView, so it is only available after the content view has been created.
   */
  private Context mContext;

  @Override public View createContentView() {
    mContext = this;
    return View.inflate(this, R.layout.activity_wait_sys, null);
  }

  @Override public void initData() {

  }

  @Override public void initViews() {
    mBackIv.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    if (v == mBackIv) {
      finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  /**
   * Sticky and on the main thread, so an event posted before this screen opened is still
   * delivered, and it can touch views safely.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEventComfirmAndComment(OrderImagesInfo event) {
    sysName = event.name;
    sysType = event.count;
    initData();
  }
}
