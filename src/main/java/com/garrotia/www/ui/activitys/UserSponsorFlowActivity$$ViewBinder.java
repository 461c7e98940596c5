/*
 * Binds the views of UserSponsorFlowActivity to its annotated fields, ButterKnife-style, and
 * clears them again. bind creates a Binding. The Binding constructor looks up each view id in
 * source through the Finder, checks it against the expected widget class and assigns it to the
 * matching package-visible field of the activity. unbind sets every one of those fields back to
 * null and may run only once per Binding. The field list here has to stay in step with the
 * activity's @BindView fields, and every id has to exist in the inflated layout.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

/**
 * Each bind call builds a fresh Binding, so one binder instance can serve any number of targets.
 * The returned Unbinder is the only handle for releasing those views later.
 */
public class UserSponsorFlowActivity$$ViewBinder<T extends UserSponsorFlowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // source is the object the views are searched in, and the Finder decides how that search is
    // done. The target only receives the results.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends UserSponsorFlowActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind clears it, which is how a second unbind call
     * is detected.
     */
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
      // The quoted string names the field in that error. mBackIv is a RelativeLayout despite its
      // suffix, so the layout must declare back_iv with that type.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mNeedToKnowTv = finder.findRequiredViewAsType(source, R.id.needtoknow_tv, "field 'mNeedToKnowTv'", TextView.class);
      target.mFirstLl = finder.findRequiredViewAsType(source, R.id.first_ll, "field 'mFirstLl'", LinearLayout.class);
      target.mSecondLl = finder.findRequiredViewAsType(source, R.id.second_ll, "field 'mSecondLl'", LinearLayout.class);
      target.mThirdLl = finder.findRequiredViewAsType(source, R.id.third_ll, "field 'mThirdLl'", LinearLayout.class);
      target.mFourthLl = finder.findRequiredViewAsType(source, R.id.fourth_ll, "field 'mFourthLl'", LinearLayout.class);
      target.mTypeTv = finder.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
      target.mAddrTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddrTv'", TextView.class);
      target.mCalendarTv = finder.findRequiredViewAsType(source, R.id.calendar_tv, "field 'mCalendarTv'", TextView.class);
      target.mTimeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
      // The container FrameLayout hosts the step fragments. The activity animates its height
      // between collapsed and expanded.
      target.mContainerFl = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainerFl'", FrameLayout.class);
      target.mFirstTv = finder.findRequiredViewAsType(source, R.id.first, "field 'mFirstTv'", TextView.class);
      target.mSecondTv = finder.findRequiredViewAsType(source, R.id.second, "field 'mSecondTv'", TextView.class);
      target.mThirdTv = finder.findRequiredViewAsType(source, R.id.third, "field 'mThirdTv'", TextView.class);
      target.mFourthTv = finder.findRequiredViewAsType(source, R.id.fourth, "field 'mFourthTv'", TextView.class);
      target.mTipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
      target.mFirstIv = finder.findRequiredViewAsType(source, R.id.first_iv, "field 'mFirstIv'", ImageView.class);
      target.mSecondIv = finder.findRequiredViewAsType(source, R.id.second_iv, "field 'mSecondIv'", ImageView.class);
      target.mThirdIv = finder.findRequiredViewAsType(source, R.id.third_iv, "field 'mThirdIv'", ImageView.class);
      target.mFourthIv = finder.findRequiredViewAsType(source, R.id.fourth_iv, "field 'mFourthIv'", ImageView.class);
      // The small_tril_iv image is the marker that the activity slides horizontally under the step
      // headers.
      target.mSmallTrillIv = finder.findRequiredViewAsType(source, R.id.small_tril_iv, "field 'mSmallTrillIv'", ImageView.class);
      target.mStepLl = finder.findRequiredViewAsType(source, R.id.step_ll, "field 'mStepLl'", LinearLayout.class);
      target.mOneHourIv = finder.findRequiredViewAsType(source, R.id.onehour, "field 'mOneHourIv'", ImageView.class);
      target.mJingxiuIv = finder.findRequiredViewAsType(source, R.id.jingxiu, "field 'mJingxiuIv'", ImageView.class);
      target.mAddPicIv = finder.findRequiredViewAsType(source, R.id.addpic, "field 'mAddPicIv'", ImageView.class);
      target.mNoPicIv = finder.findRequiredViewAsType(source, R.id.nopic, "field 'mNoPicIv'", ImageView.class);
      target.mUserleftRl = finder.findRequiredViewAsType(source, R.id.user_leave_words_rl, "field 'mUserleftRl'", RelativeLayout.class);
      target.mUserLeftWordsEt = finder.findRequiredViewAsType(source, R.id.user_leave_words_et, "field 'mUserLeftWordsEt'", EditText.class);
      target.mWordsCountTv = finder.findRequiredViewAsType(source, R.id.user_leave_words_count_tv, "field 'mWordsCountTv'", TextView.class);
      // mWxPayBtn and mAlipayBtn are TextViews that only show selection state. The clickable rows
      // are mWxLl and mAlipayLl further down.
      target.mWxPayBtn = finder.findRequiredViewAsType(source, R.id.wxpay_tv, "field 'mWxPayBtn'", TextView.class);
      target.mAlipayBtn = finder.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayBtn'", TextView.class);
      // The field mConfirmToPayTv is bound to the id offical_detail_limit_sold_tv. Renaming either
      // side means changing this line and the activity's @BindView together.
      target.mConfirmToPayTv = finder.findRequiredViewAsType(source, R.id.offical_detail_limit_sold_tv, "field 'mConfirmToPayTv'", TextView.class);
      target.mOfficialShotLl = finder.findRequiredViewAsType(source, R.id.official_shot_ll, "field 'mOfficialShotLl'", LinearLayout.class);
      target.mPriceTv = finder.findRequiredViewAsType(source, R.id.confirmtopay_price_tv, "field 'mPriceTv'", TextView.class);
      target.mWxLl = finder.findRequiredViewAsType(source, R.id.wx_ll, "field 'mWxLl'", LinearLayout.class);
      target.mAlipayLl = finder.findRequiredViewAsType(source, R.id.alipay_ll, "field 'mAlipayLl'", LinearLayout.class);
      target.mIsVipLl = finder.findRequiredViewAsType(source, R.id.isvip_ll, "field 'mIsVipLl'", LinearLayout.class);
      target.mPriceLl = finder.findRequiredViewAsType(source, R.id.topay_price_ll, "field 'mPriceLl'", LinearLayout.class);
      target.mDecalarationTv = finder.findRequiredViewAsType(source, R.id.decalaration_tv, "field 'mDecalarationTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or an unbind after a failed constructor, stops here instead of silently
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the activity's references to the views. Activity code that
      // touches these fields after unbind will see null.
      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mNeedToKnowTv = null;
      target.mFirstLl = null;
      target.mSecondLl = null;
      target.mThirdLl = null;
      target.mFourthLl = null;
      target.mTypeTv = null;
      target.mAddrTv = null;
      target.mCalendarTv = null;
      target.mTimeTv = null;
      target.mContainerFl = null;
      target.mFirstTv = null;
      target.mSecondTv = null;
      target.mThirdTv = null;
      target.mFourthTv = null;
      target.mTipsTv = null;
      target.mFirstIv = null;
      target.mSecondIv = null;
      target.mThirdIv = null;
      target.mFourthIv = null;
      target.mSmallTrillIv = null;
      target.mStepLl = null;
      target.mOneHourIv = null;
      target.mJingxiuIv = null;
      target.mAddPicIv = null;
      target.mNoPicIv = null;
      target.mUserleftRl = null;
      target.mUserLeftWordsEt = null;
      target.mWordsCountTv = null;
      target.mWxPayBtn = null;
      target.mAlipayBtn = null;
      target.mConfirmToPayTv = null;
      target.mOfficialShotLl = null;
      target.mPriceTv = null;
      target.mWxLl = null;
      target.mAlipayLl = null;
      target.mIsVipLl = null;
      target.mPriceLl = null;
      target.mDecalarationTv = null;

      // Clearing target last marks this Binding as used, which the guard above relies on.
      this.target = null;
    }
  }
}
