/*
 * Attaches the activity's view fields to the views of a given source, and later detaches them.
 * bind hands the work to FieldUnbinder, whose constructor looks up each view by resource id,
 * checks its class and stores it in the matching field of the target. The returned object keeps
 * the target so that unbind can null those same fields. bind must run before the activity reads
 * any of these fields, and unbind can succeed only once for each bind.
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
 * T is bounded by the activity, so every field written below exists on any target this binder
 * accepts.
 */
public class FineShotFlowActivity$$ViewBinder<T extends FineShotFlowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Finder decides how ids are resolved against source (an Activity, a View or a Dialog).
    // The returned Unbinder is the only handle for clearing the fields later.
    return new FieldUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target between bind and unbind; it is both the lookup step, in its
   * constructor, and the clearing step.
   */
  protected static class FieldUnbinder<T extends FineShotFlowActivity> implements Unbinder {
    /**
     * Stays set until unbind; null here means the bindings were already cleared.
     */
    protected T target;

    /**
     * Each lookup throws if the id is missing from source or the view is not of the named class,
     * and the quoted text names the field in that error. The constructor throws before returning,
     * so no Unbinder comes back, while fields assigned before the failing line stay set.
     */
    protected FieldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mNeedToKnowTv = finder.findRequiredViewAsType(source, R.id.needtoknow_tv, "field 'mNeedToKnowTv'", TextView.class);
      target.mContainerFl = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainerFl'", FrameLayout.class);
      target.mTipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
      target.mStepLl = finder.findRequiredViewAsType(source, R.id.step_ll, "field 'mStepLl'", LinearLayout.class);
      target.mOneHourIv = finder.findRequiredViewAsType(source, R.id.onehour, "field 'mOneHourIv'", ImageView.class);
      target.mJingxiuIv = finder.findRequiredViewAsType(source, R.id.jingxiu, "field 'mJingxiuIv'", ImageView.class);
      target.mAddPicIv = finder.findRequiredViewAsType(source, R.id.addpic, "field 'mAddPicIv'", ImageView.class);
      target.mNoPicIv = finder.findRequiredViewAsType(source, R.id.nopic, "field 'mNoPicIv'", ImageView.class);
      target.mWxPayBtn = finder.findRequiredViewAsType(source, R.id.wxpay_tv, "field 'mWxPayBtn'", TextView.class);
      target.mAlipayBtn = finder.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayBtn'", TextView.class);
      // Field names and ids need not match: mConfirmToPayTv comes from
      // offical_detail_limit_sold_tv and mTabNameTV from official_time_tv. Renaming a layout id
      // means changing the line here and the @BindView annotation in the activity together.
      target.mConfirmToPayTv = finder.findRequiredViewAsType(source, R.id.offical_detail_limit_sold_tv, "field 'mConfirmToPayTv'", TextView.class);
      target.mOfficialShotLl = finder.findRequiredViewAsType(source, R.id.official_shot_ll, "field 'mOfficialShotLl'", LinearLayout.class);
      target.mSmallTrillIv = finder.findRequiredViewAsType(source, R.id.official_small_tril_iv, "field 'mSmallTrillIv'", ImageView.class);
      target.mStepTv = finder.findRequiredViewAsType(source, R.id.official_step_tv, "field 'mStepTv'", TextView.class);
      target.mUpdateIv = finder.findRequiredViewAsType(source, R.id.official_update_iv, "field 'mUpdateIv'", ImageView.class);
      target.mTabNameTV = finder.findRequiredViewAsType(source, R.id.official_time_tv, "field 'mTabNameTV'", TextView.class);
      target.mUserSponTrilIv = finder.findRequiredViewAsType(source, R.id.small_tril_iv, "field 'mUserSponTrilIv'", ImageView.class);
      target.mPriceTv = finder.findRequiredViewAsType(source, R.id.confirmtopay_price_tv, "field 'mPriceTv'", TextView.class);
      target.mNodiPianTv = finder.findRequiredViewAsType(source, R.id.fine_no_dipian_tv, "field 'mNodiPianTv'", TextView.class);
      target.mFineAddPicTv = finder.findRequiredViewAsType(source, R.id.fine_addpic_tv, "field 'mFineAddPicTv'", TextView.class);
      target.mJingxiuTipTv = finder.findRequiredViewAsType(source, R.id.fine_jingxiu_tv, "field 'mJingxiuTipTv'", TextView.class);
      target.mWxLl = finder.findRequiredViewAsType(source, R.id.wx_ll, "field 'mWxLl'", LinearLayout.class);
      target.mAlipayLl = finder.findRequiredViewAsType(source, R.id.alipay_ll, "field 'mAlipayLl'", LinearLayout.class);
      target.mUserleftRl = finder.findRequiredViewAsType(source, R.id.user_leave_words_rl, "field 'mUserleftRl'", RelativeLayout.class);
      target.mUserLeftWordsEt = finder.findRequiredViewAsType(source, R.id.user_leave_words_et, "field 'mUserLeftWordsEt'", EditText.class);
      target.mWordsCountTv = finder.findRequiredViewAsType(source, R.id.user_leave_words_count_tv, "field 'mWordsCountTv'", TextView.class);
      target.mFineDecalarationTv = finder.findRequiredViewAsType(source, R.id.decalaration_tv, "field 'mFineDecalarationTv'", TextView.class);
    }

    @Override
    public void unbind() {
      // Copying the field to a local lets the one reference be checked once and then used for
      // every assignment below.
      T target = this.target;
      // A second unbind call stops here, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the views drops the activity's references to them, so the view tree is not kept
      // alive through these fields; any code that reads them after unbind gets null.
      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mNeedToKnowTv = null;
      target.mContainerFl = null;
      target.mTipsTv = null;
      target.mStepLl = null;
      target.mOneHourIv = null;
      target.mJingxiuIv = null;
      target.mAddPicIv = null;
      target.mNoPicIv = null;
      target.mWxPayBtn = null;
      target.mAlipayBtn = null;
      target.mConfirmToPayTv = null;
      target.mOfficialShotLl = null;
      target.mSmallTrillIv = null;
      target.mStepTv = null;
      target.mUpdateIv = null;
      target.mTabNameTV = null;
      target.mUserSponTrilIv = null;
      target.mPriceTv = null;
      target.mNodiPianTv = null;
      target.mFineAddPicTv = null;
      target.mJingxiuTipTv = null;
      target.mWxLl = null;
      target.mAlipayLl = null;
      target.mUserleftRl = null;
      target.mUserLeftWordsEt = null;
      target.mWordsCountTv = null;
      target.mFineDecalarationTv = null;

      // Cleared after the fields, so the null check above rejects every later call.
      this.target = null;
    }
  }
}
