/*
 * Connects each view field of JoinUserFineFlowActivity to its view in the layout, and later clears
 * those links. bind passes the finder, target and source to a BindingUnbinder. Its constructor
 * looks up every view by resource id and casts it to the field's declared type. The unbinder keeps
 * the target so that unbind can null the same fields later. Because the stored target is cleared
 * at the end of the first unbind, a second call throws.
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
 * T lets the same lookups serve the activity or any subclass of it, since every field is reached
 * through the bound type.
 */
public class JoinUserFineFlowActivity$$ViewBinder<T extends JoinUserFineFlowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the constructor, so every listed field is already set when this
    // returns. The caller keeps the returned Unbinder to release the views later.
    return new BindingUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target between bind and unbind. The same field also acts as the marker that
   * unbinding has already happened.
   */
  protected static class BindingUnbinder<T extends JoinUserFineFlowActivity> implements Unbinder {
    /**
     * Becomes null after unbind; the guard in unbind depends on that.
     */
    protected T target;

    protected BindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws an IllegalStateException naming the quoted field if the id is
      // missing, and fails if the view is not of the requested class. The class passed here must
      // therefore match the field's declared type in the activity.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mNeedToKnowTv = finder.findRequiredViewAsType(source, R.id.needtoknow_tv, "field 'mNeedToKnowTv'", TextView.class);
      target.mContainerFl = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainerFl'", FrameLayout.class);
      target.mTipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
      target.mWxPayBtn = finder.findRequiredViewAsType(source, R.id.wxpay_tv, "field 'mWxPayBtn'", TextView.class);
      target.mAlipayBtn = finder.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayBtn'", TextView.class);
      // The field name and the layout id differ here, so renaming either one means updating this
      // mapping and the layout together.
      target.mConfirmToPayTv = finder.findRequiredViewAsType(source, R.id.offical_detail_limit_sold_tv, "field 'mConfirmToPayTv'", TextView.class);
      target.mSmallTrillIv = finder.findRequiredViewAsType(source, R.id.joinfine_small_tril_iv, "field 'mSmallTrillIv'", ImageView.class);
      target.mStepTv = finder.findRequiredViewAsType(source, R.id.joinfine_step_tv, "field 'mStepTv'", TextView.class);
      target.mUpdateIv = finder.findRequiredViewAsType(source, R.id.joinfine_update_iv, "field 'mUpdateIv'", ImageView.class);
      target.mTabnameTv = finder.findRequiredViewAsType(source, R.id.joinfine_tabname_tv, "field 'mTabnameTv'", TextView.class);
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
      target.mFinePriceTv = finder.findRequiredViewAsType(source, R.id.fine_price_tv, "field 'mFinePriceTv'", TextView.class);
      target.mFineHourTv = finder.findRequiredViewAsType(source, R.id.fine_hour_tv, "field 'mFineHourTv'", TextView.class);
      target.mFineJingxiuTv = finder.findRequiredViewAsType(source, R.id.fine_jingxiu_tv, "field 'mFineJingxiuTv'", TextView.class);
      target.mFineMakeUpTv = finder.findRequiredViewAsType(source, R.id.fine_makeup_tv, "field 'mFineMakeUpTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind from running against a target whose views have already been
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field drops the activity's references to its views so the view tree is no
      // longer held through them. Code that reads these fields after unbind sees null. The list
      // must cover the same fields the constructor assigns.
      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mNeedToKnowTv = null;
      target.mContainerFl = null;
      target.mTipsTv = null;
      target.mWxPayBtn = null;
      target.mAlipayBtn = null;
      target.mConfirmToPayTv = null;
      target.mSmallTrillIv = null;
      target.mStepTv = null;
      target.mUpdateIv = null;
      target.mTabnameTv = null;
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
      target.mFinePriceTv = null;
      target.mFineHourTv = null;
      target.mFineJingxiuTv = null;
      target.mFineMakeUpTv = null;

      // Clearing the stored target last arms the guard above for any later call.
      this.target = null;
    }
  }
}
