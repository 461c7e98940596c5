/*
 * Binds the eleven RestPayActivity views it needs by id into the activity's fields, and clears
 * them again. bind creates a ViewUnbinder, whose constructor fetches every view as a required view
 * of the declared type, so a layout without one of these ids fails during binding. unbind sets
 * every one of those fields to null and then drops its own target, so the activity holds no view
 * references afterwards. A second unbind throws IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class RestPayActivity$$ViewBinder<T extends RestPayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends RestPayActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description strings name the field and appear in the error raised when a required view
      // is missing or has the wrong type.
      target.mOrderIdNumTv = finder.findRequiredViewAsType(source, R.id.orderid_num, "field 'mOrderIdNumTv'", TextView.class);
      target.mPriceTv = finder.findRequiredViewAsType(source, R.id.money_ab_ordetail, "field 'mPriceTv'", TextView.class);
      target.mDiscountTv = finder.findRequiredViewAsType(source, R.id.discount_ab_ordetail, "field 'mDiscountTv'", TextView.class);
      target.mUserAndPhoneTv = finder.findRequiredViewAsType(source, R.id.info_ab_orderdetail, "field 'mUserAndPhoneTv'", TextView.class);
      target.mAlipayTv = finder.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayTv'", TextView.class);
      target.mWechatTv = finder.findRequiredViewAsType(source, R.id.wechat_tv, "field 'mWechatTv'", TextView.class);
      target.mPublicPhoneTv = finder.findRequiredViewAsType(source, R.id.public_phone_tv, "field 'mPublicPhoneTv'", TextView.class);
      // The back control is the only binding of type ImageView; every other view here is bound as
      // a TextView.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mPayTipTv = finder.findRequiredViewAsType(source, R.id.paytip_tv, "field 'mPayTipTv'", TextView.class);
      target.mCreateTimeTv = finder.findRequiredViewAsType(source, R.id.createtime_tv, "field 'mCreateTimeTv'", TextView.class);
      target.mOrderIdStr = finder.findRequiredViewAsType(source, R.id.orderid_str, "field 'mOrderIdStr'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind, so this guard turns a double unbind into an
      // explicit error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOrderIdNumTv = null;
      target.mPriceTv = null;
      target.mDiscountTv = null;
      target.mUserAndPhoneTv = null;
      target.mAlipayTv = null;
      target.mWechatTv = null;
      target.mPublicPhoneTv = null;
      target.mBackIv = null;
      target.mPayTipTv = null;
      target.mCreateTimeTv = null;
      target.mOrderIdStr = null;

      // Releasing the target last lets the activity be collected even if this unbinder is still
      // referenced.
      this.target = null;
    }
  }
}
