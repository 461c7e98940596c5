/*
 * Binds AddPicActivity's annotated fields: bind() takes Resources from the finder's context and
 * passes them to a new AddPicUnbinder. That unbinder's constructor looks up each view by id, casts
 * it to the field's type and fills the four string fields from resources. The returned Unbinder
 * releases the views; unbind() nulls every view field and drops its target, so it can run only
 * once per bind. The string fields stay set after unbind.
 */
package com.garrotia.www.ui.activitys;

import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

/**
 * Holds no state of its own, and each bind call builds a fresh unbinder, so one binder instance
 * can serve any number of targets.
 */
public class AddPicActivity$$ViewBinder<T extends AddPicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources come from the context behind source, so the string lookups below follow that
    // context's configuration.
    Resources res = finder.getContext(source).getResources();
    return new AddPicUnbinder<>(target, finder, source, res);
  }

  /**
   * Keeps the target from bind until unbind; a null target means the bindings were already
   * released.
   */
  protected static class AddPicUnbinder<T extends AddPicActivity> implements Unbinder {
    protected T target;

    protected AddPicUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent from source or the view is not of the
      // given class, and the quoted field name goes into that failure message. A layout missing
      // any of these ids therefore stops binding at the first missing one.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv_center, "field 'mTitleTv'", TextView.class);
      target.mAddNumEt = finder.findRequiredViewAsType(source, R.id.add_pic_num_et, "field 'mAddNumEt'", EditText.class);
      target.mPayAmountTv = finder.findRequiredViewAsType(source, R.id.waitToPay_tv, "field 'mPayAmountTv'", TextView.class);
      target.mAlipayTv = finder.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayTv'", TextView.class);
      target.mWechatTv = finder.findRequiredViewAsType(source, R.id.wechat_tv, "field 'mWechatTv'", TextView.class);
      target.mAddPicShowTv = finder.findRequiredViewAsType(source, R.id.price_user_addpic, "field 'mAddPicShowTv'", TextView.class);
      target.mSetPicCountTv = finder.findRequiredViewAsType(source, R.id.picnum_user_addpic, "field 'mSetPicCountTv'", TextView.class);
      target.mVipdiscountTv = finder.findRequiredViewAsType(source, R.id.vipdiscount_tv, "field 'mVipdiscountTv'", TextView.class);
      target.mVipdiscountRl = finder.findRequiredViewAsType(source, R.id.vipdiscount_rl, "field 'mVipdiscountRl'", RelativeLayout.class);
      target.mSysdiscountTv = finder.findRequiredViewAsType(source, R.id.sysdiscount_tv, "field 'mSysdiscountTv'", TextView.class);
      target.mSysdiscountRl = finder.findRequiredViewAsType(source, R.id.sysdiscount_rl, "field 'mSysdiscountRl'", RelativeLayout.class);
      target.mAllFeeTv = finder.findRequiredViewAsType(source, R.id.all_fee_tv, "field 'mAllFeeTv'", TextView.class);
      target.mPercent20PayedTv = finder.findRequiredViewAsType(source, R.id.percent_20_payed_tv, "field 'mPercent20PayedTv'", TextView.class);
      target.mPercent80RestpayTv = finder.findRequiredViewAsType(source, R.id.percent_80_restpay_tv, "field 'mPercent80RestpayTv'", TextView.class);
      target.mAddpicFeeTv = finder.findRequiredViewAsType(source, R.id.addpic_fee_tv, "field 'mAddpicFeeTv'", TextView.class);
      target.mAddFeeRl = finder.findRequiredViewAsType(source, R.id.addpic_fee_rl, "field 'mAddFeeRl'", RelativeLayout.class);
      target.mOriginPriceTv = finder.findRequiredViewAsType(source, R.id.origin_price_tv, "field 'mOriginPriceTv'", TextView.class);
      target.mShouldPayTv = finder.findRequiredViewAsType(source, R.id.should_pay_cash_tv, "field 'mShouldPayTv'", TextView.class);
      target.mPayTotalDetailRl = finder.findRequiredViewAsType(source, R.id.pay_total_detail_rl, "field 'mPayTotalDetailRl'", RelativeLayout.class);
      target.mFirstPartRl = finder.findRequiredViewAsType(source, R.id.first_part_rl, "field 'mFirstPartRl'", RelativeLayout.class);
      target.mContactServiceTv = finder.findRequiredViewAsType(source, R.id.contact_service_tv, "field 'mContactServiceTv'", TextView.class);
      // Strings are read once, at bind time; a later configuration change does not update them on
      // this target.
      target.mShowAddPrice = res.getString(R.string.price_add_pic);
      target.YuanUnit = res.getString(R.string.waitToPayCount);
      target.negativeYuanUnit = res.getString(R.string.vipdiscountstr);
      target.mSetPicCount = res.getString(R.string.picnum_add_pic);
    }

    /**
     * Reads target into a local and checks it first, so a second unbind call throws instead of
     * quietly doing nothing.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only view fields are cleared, so the activity no longer holds views from its layout; the
      // strings are left because they reference no view.
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mAddNumEt = null;
      target.mPayAmountTv = null;
      target.mAlipayTv = null;
      target.mWechatTv = null;
      target.mAddPicShowTv = null;
      target.mSetPicCountTv = null;
      target.mVipdiscountTv = null;
      target.mVipdiscountRl = null;
      target.mSysdiscountTv = null;
      target.mSysdiscountRl = null;
      target.mAllFeeTv = null;
      target.mPercent20PayedTv = null;
      target.mPercent80RestpayTv = null;
      target.mAddpicFeeTv = null;
      target.mAddFeeRl = null;
      target.mOriginPriceTv = null;
      target.mShouldPayTv = null;
      target.mPayTotalDetailRl = null;
      target.mFirstPartRl = null;
      target.mContactServiceTv = null;

      // Dropping the target last is what makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
