/*
 * Connects the eleven view fields of SettingActivity to their layout views and clears them again.
 * bind returns an unbinder whose constructor looks up each id and casts the view to the field's
 * type. unbind nulls every one of those fields and then drops its reference to the activity. A
 * second unbind call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class SettingActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SettingViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the activity between bind and unbind. The null check in unbind relies on this field
   * being cleared at the end.
   */
  protected static class SettingViewUnbinder<T extends com.garrotia.www.ui.activitys.SettingActivity> implements Unbinder {
    protected T target;

    protected SettingViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id makes the lookup fail at bind time. The quoted field name only appears in
      // that error.
      target.mChangPhoneTv = finder.findRequiredViewAsType(source, R.id.setting_item1_tv, "field 'mChangPhoneTv'", TextView.class);
      // This id is looked up as a RelativeLayout, not a TextView. The layout must declare that
      // view type or the cast fails.
      target.mClearCacheRl = finder.findRequiredViewAsType(source, R.id.setting_item4_tv, "field 'mClearCacheRl'", RelativeLayout.class);
      target.mModifyPwdTv = finder.findRequiredViewAsType(source, R.id.setting_item2_tv, "field 'mModifyPwdTv'", TextView.class);
      target.mPrivate = finder.findRequiredViewAsType(source, R.id.setting_item6_tv, "field 'mPrivate'", TextView.class);
      target.mAgreement = finder.findRequiredViewAsType(source, R.id.setting_item7_tv, "field 'mAgreement'", TextView.class);
      target.mAbout = finder.findRequiredViewAsType(source, R.id.setting_item8_tv, "field 'mAbout'", TextView.class);
      target.mQuitTv = finder.findRequiredViewAsType(source, R.id.setting_quit_tv, "field 'mQuitTv'", TextView.class);
      target.mCacheAmountTv = finder.findRequiredViewAsType(source, R.id.setting_cache_amount_tv, "field 'mCacheAmountTv'", TextView.class);
      target.mJubao = finder.findRequiredViewAsType(source, R.id.setting_item5_tv, "field 'mJubao'", TextView.class);
      // Uses the untyped lookup with no cast, because the field is declared as a plain View.
      target.mPrivacyDiv = finder.findRequiredView(source, R.id.privacy_view_divider, "field 'mPrivacyDiv'");
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target was set to null by an earlier unbind, so repeated calls are rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChangPhoneTv = null;
      target.mClearCacheRl = null;
      target.mModifyPwdTv = null;
      target.mPrivate = null;
      target.mAgreement = null;
      target.mAbout = null;
      target.mQuitTv = null;
      target.mCacheAmountTv = null;
      target.mJubao = null;
      target.mPrivacyDiv = null;
      target.mBackRl = null;

      this.target = null;
    }
  }
}
