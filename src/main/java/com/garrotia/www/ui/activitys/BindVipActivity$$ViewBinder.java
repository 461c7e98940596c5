/*
 * Binds the seven views of the bind-member screen from the given source into the activity's fields
 * when bind runs, and nulls each of them when the returned Unbinder is called.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class BindVipActivity$$ViewBinder<T extends BindVipActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BindVipUnbinder<>(target, finder, source);
  }

  protected static class BindVipUnbinder<T extends BindVipActivity> implements Unbinder {
    protected T target;

    protected BindVipUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType call throws if its id is missing or the view has another type,
      // so a layout error shows up as soon as binding runs.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mConfirmBindTv = finder.findRequiredViewAsType(source, R.id.confirm_bind_tv, "field 'mConfirmBindTv'", TextView.class);
      target.mInvitationCodeEt = finder.findRequiredViewAsType(source, R.id.invitationcode_et, "field 'mInvitationCodeEt'", EditText.class);
      target.mBindTipsTv = finder.findRequiredViewAsType(source, R.id.bind_tips_tv, "field 'mBindTipsTv'", TextView.class);
      target.mIntroBindTv = finder.findRequiredViewAsType(source, R.id.intro_bind_tv, "field 'mIntroBindTv'", TextView.class);
      // The two dividers use findRequiredView with no type check because the matching fields are
      // plain View.
      target.mShortDivid = finder.findRequiredView(source, R.id.short_divider, "field 'mShortDivid'");
      target.mLongDivid = finder.findRequiredView(source, R.id.long_divider, "field 'mLongDivid'");
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding is one-shot; a repeat call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mConfirmBindTv = null;
      target.mInvitationCodeEt = null;
      target.mBindTipsTv = null;
      target.mIntroBindTv = null;
      target.mShortDivid = null;
      target.mLongDivid = null;

      // Dropping the reference means this object no longer holds the activity after unbinding.
      this.target = null;
    }
  }
}
