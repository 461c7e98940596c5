/*
 * Connects each view field of JoinCameraSXFlowActivity to its view in the inflated layout, and
 * later clears those fields again. bind hands the finder, target and source to ActivityUnbinder,
 * whose constructor does all 36 lookups at once. The returned Unbinder is the only handle that
 * undoes this. Its unbind nulls the same 36 fields and drops its target, so it can succeed only
 * once.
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
 * The generic bound lets this binder serve JoinCameraSXFlowActivity or any subclass of it, since
 * every field it writes is declared there.
 */
public class JoinCameraSXFlowActivity$$ViewBinder<T extends JoinCameraSXFlowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen while the unbinder is being constructed. A missing or mistyped view
    // therefore fails inside bind, not later when the field is first used.
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound activity between bind and unbind. A null target means the bindings have
   * already been cleared.
   */
  protected static class ActivityUnbinder<T extends JoinCameraSXFlowActivity> implements Unbinder {
    protected T target;

    /**
     * Each call asks the finder for the view with the given id under source and casts it to the
     * given class. The quoted text names the field in the error raised when the view is absent or
     * of another type. If one lookup fails, the fields assigned before it stay set.
     */
    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The class argument must match the field's declared type, so back_iv has to be a
      // RelativeLayout in the layout even though the field is used as a clickable icon.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mNeedToKnowTv = finder.findRequiredViewAsType(source, R.id.needtoknow_tv, "field 'mNeedToKnowTv'", TextView.class);
      target.mContainerFl = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainerFl'", FrameLayout.class);
      target.mTipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
      target.mOneHourIv = finder.findRequiredViewAsType(source, R.id.onehour, "field 'mOneHourIv'", ImageView.class);
      target.mJingxiuIv = finder.findRequiredViewAsType(source, R.id.jingxiu, "field 'mJingxiuIv'", ImageView.class);
      target.mAddPicIv = finder.findRequiredViewAsType(source, R.id.addpic, "field 'mAddPicIv'", ImageView.class);
      target.mNoPicIv = finder.findRequiredViewAsType(source, R.id.nopic, "field 'mNoPicIv'", ImageView.class);
      target.mWxPayBtn = finder.findRequiredViewAsType(source, R.id.wxpay_tv, "field 'mWxPayBtn'", TextView.class);
      target.mAlipayBtn = finder.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayBtn'", TextView.class);
      // Field names and ids do not always match, as here. Only the id decides which view is bound.
      target.mConfirmToPayTv = finder.findRequiredViewAsType(source, R.id.offical_detail_limit_sold_tv, "field 'mConfirmToPayTv'", TextView.class);
      target.mSmallTrillIv = finder.findRequiredViewAsType(source, R.id.official_small_tril_iv, "field 'mSmallTrillIv'", ImageView.class);
      target.mStepTv = finder.findRequiredViewAsType(source, R.id.official_step_tv, "field 'mStepTv'", TextView.class);
      target.mUpdateIv = finder.findRequiredViewAsType(source, R.id.official_update_iv, "field 'mUpdateIv'", ImageView.class);
      target.mTimeTv = finder.findRequiredViewAsType(source, R.id.official_time_tv, "field 'mTimeTv'", TextView.class);
      target.mPriceTv = finder.findRequiredViewAsType(source, R.id.confirmtopay_price_tv, "field 'mPriceTv'", TextView.class);
      target.mUserleftRl = finder.findRequiredViewAsType(source, R.id.user_leave_words_rl, "field 'mUserleftRl'", RelativeLayout.class);
      target.mUserLeftWordsEt = finder.findRequiredViewAsType(source, R.id.user_leave_words_et, "field 'mUserLeftWordsEt'", EditText.class);
      target.mWordsCountTv = finder.findRequiredViewAsType(source, R.id.user_leave_words_count_tv, "field 'mWordsCountTv'", TextView.class);
      target.mWxLl = finder.findRequiredViewAsType(source, R.id.wx_ll, "field 'mWxLl'", LinearLayout.class);
      target.mAlipayLl = finder.findRequiredViewAsType(source, R.id.alipay_ll, "field 'mAlipayLl'", LinearLayout.class);
      target.mPriceLl = finder.findRequiredViewAsType(source, R.id.topay_price_ll, "field 'mPriceLl'", LinearLayout.class);
      target.mDecalarationTv = finder.findRequiredViewAsType(source, R.id.decalaration_tv, "field 'mDecalarationTv'", TextView.class);
      target.mHaveBenifitRl = finder.findRequiredViewAsType(source, R.id.have_benifit_rl, "field 'mHaveBenifitRl'", RelativeLayout.class);
      target.mVipBenifitTv = finder.findRequiredViewAsType(source, R.id.vipbenifit_tv, "field 'mVipBenifitTv'", TextView.class);
      target.mCameraBenifitTv = finder.findRequiredViewAsType(source, R.id.camerabenifit_tv, "field 'mCameraBenifitTv'", TextView.class);
      target.mRealPriceTv = finder.findRequiredViewAsType(source, R.id.act_real_price_tv, "field 'mRealPriceTv'", TextView.class);
      target.mNoOriginalPriceTv = finder.findRequiredViewAsType(source, R.id.act_original_price_tv, "field 'mNoOriginalPriceTv'", TextView.class);
      target.mOriginalPriceRl = finder.findRequiredViewAsType(source, R.id.original_price_rl, "field 'mOriginalPriceRl'", RelativeLayout.class);
      target.priceTv = finder.findRequiredViewAsType(source, R.id.hour_tv, "field 'priceTv'", TextView.class);
      target.fineJingxiuTv = finder.findRequiredViewAsType(source, R.id.fine_jingxiu_tv, "field 'fineJingxiuTv'", TextView.class);
      target.fineAddpicTv = finder.findRequiredViewAsType(source, R.id.fine_addpic_tv, "field 'fineAddpicTv'", TextView.class);
      target.fineNoDipianTv = finder.findRequiredViewAsType(source, R.id.fine_no_dipian_tv, "field 'fineNoDipianTv'", TextView.class);
    }

    @Override
    public void unbind() {
      // The target is copied to a local before the check, so the null test and the nulling below
      // work on the same reference.
      T target = this.target;
      // A second unbind call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field drops the activity's references to the views, in the same order they
      // were bound.
      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mNeedToKnowTv = null;
      target.mContainerFl = null;
      target.mTipsTv = null;
      target.mOneHourIv = null;
      target.mJingxiuIv = null;
      target.mAddPicIv = null;
      target.mNoPicIv = null;
      target.mWxPayBtn = null;
      target.mAlipayBtn = null;
      target.mConfirmToPayTv = null;
      target.mSmallTrillIv = null;
      target.mStepTv = null;
      target.mUpdateIv = null;
      target.mTimeTv = null;
      target.mPriceTv = null;
      target.mUserleftRl = null;
      target.mUserLeftWordsEt = null;
      target.mWordsCountTv = null;
      target.mWxLl = null;
      target.mAlipayLl = null;
      target.mPriceLl = null;
      target.mDecalarationTv = null;
      target.mHaveBenifitRl = null;
      target.mVipBenifitTv = null;
      target.mCameraBenifitTv = null;
      target.mRealPriceTv = null;
      target.mNoOriginalPriceTv = null;
      target.mOriginalPriceRl = null;
      target.priceTv = null;
      target.fineJingxiuTv = null;
      target.fineAddpicTv = null;
      target.fineNoDipianTv = null;

      // Clearing target last makes any repeat unbind throw, and stops this unbinder from holding
      // on to the activity.
      this.target = null;
    }
  }
}
