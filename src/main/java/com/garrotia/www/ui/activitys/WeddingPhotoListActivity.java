/*
 * Shows a wedding photo package passed in the "bean" intent extra: a header with service details,
 * price and title, and a list of the package's activities. initViews reads the extra and, when it
 * is present, fillHeader fills the header and copies the activities into activityList. initData
 * then wraps that list in an ActivityAdapter. Without the extra, no header is added and the list
 * stays empty.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.R;
import com.garrotia.www.adapter2.WeddingPhotoListHolder;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ActivitysBean;
import com.garrotia.www.bean.WeddingPhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class WeddingPhotoListActivity extends BaseActivity {
  @BindView(R.id.back_rl) RelativeLayout mBackRl;
  @BindView(R.id.wedding_photo_list) ListView mWeddingPhotoList;
  private WeddingPhotoInfo.ActivitysBeanX detailInfo;
  private List<ActivitysBean> activityList = new ArrayList<>();
  @BindString(R.string.jingxiuandperadd) String JingxiuAddStr;
  @BindString(R.string.duringhourstr) String duringHourStr;
  @BindString(R.string.shotplan_count) String mShotPlanCountStr;

  private Context mContext;

  /**
   * Adds and fills the list header from detailInfo, which must not be null. The service content is
   * split on "|", and the parts go in order to duration, retouching, original photos, makeup and
   * clothing.
   */
  private void fillHeader() {
    View header = View.inflate(this, R.layout.header_weddingphoto, null);
    TextView mShotDuringHourTv = (TextView) header.findViewById(R.id.shot_duringhour_tv);//拍摄时长
    TextView mJingxiuDesTv = (TextView) header.findViewById(R.id.jingxiudes_tv);//精修与每人增加
    TextView mShotPlanCountTv = (TextView) header.findViewById(R.id.shotplan_count_tv);//拍摄场次
    TextView mGiveOriginTv = (TextView) header.findViewById(R.id.give_origin_tv);//赠送原片
    TextView mMakeupCountTv = (TextView) header.findViewById(R.id.makeup_count_tv);//化妆数量
    TextView mClothProvideTv = (TextView) header.findViewById(R.id.cloth_provide_tv);//服装提供
    TextView mWeddingPhotoTitleTv =
        (TextView) header.findViewById(R.id.wedding_photo_title_tv);//价格与标题
    mWeddingPhotoList.addHeaderView(header);
    Integer.parseInt(detailInfo.getOrderType());
    String[] serviceStr = detailInfo.getDetailServiceContent().split("\\|");
    // With fewer than five parts, indexing throws partway through. The catch keeps the texts
    // already set and leaves the rest at their layout text: "2h|10" fills only the first two.
    try {
      mShotDuringHourTv.setText(serviceStr[0]);
      mJingxiuDesTv.setText(serviceStr[1]);
      mGiveOriginTv.setText(serviceStr[2]);
      mMakeupCountTv.setText(serviceStr[3]);
      mClothProvideTv.setText(serviceStr[4]);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String title_price = detailInfo.getPrice() + "元" + detailInfo.getTitle();
    // The shot count shown is the number of activities in the package.
    mShotPlanCountTv.setText(String.format(mShotPlanCountStr, detailInfo.getActivitys().size()));
    mWeddingPhotoTitleTv.setText(title_price);

    // Filled here, before initData sets the adapter, so the adapter starts with these rows.
    activityList.addAll(detailInfo.getActivitys());
  }

  @Override public View createContentView() {
    mContext = this;
    return View.inflate(this, R.layout.activity_weddingphotolist, null);
  }

  @Override public void initData() {
    mWeddingPhotoList.setAdapter(new ActivityAdapter(activityList));
    mBackRl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  @Override public void initViews() {
    // The extra is cast to ActivitysBeanX; a missing extra gives null and skips the header.
    detailInfo = (WeddingPhotoInfo.ActivitysBeanX) getIntent().getSerializableExtra("bean");
    if (detailInfo != null) {
      fillHeader();
    }
  }

  /**
   * ButterKnife binds the fields here, including the three strings that fillHeader formats with.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  private class ActivityAdapter extends BaseListAdapter<ActivitysBean> {
    public ActivityAdapter(List<ActivitysBean> list) {
      super(list);
    }

    /**
     * Each holder is built with mContext, which createContentView sets.
     */
    @Override public BaseViewHolder createViewHolder() {
      return new WeddingPhotoListHolder(mContext);
    }
  }
}
