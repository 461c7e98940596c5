/*
 * Wires the six view fields of NoPwdLoginActivity to views looked up by resource id, and clears
 * them again on unbind. bind creates a Binding, whose constructor does every lookup at once, and
 * the returned Unbinder may be used only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class NoPwdLoginActivity$$ViewBinder<T extends NoPwdLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends NoPwdLoginActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another class fails binding, and the
      // quoted string names the field in that error.
      target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.login_phone_Et, "field 'mPhoneEt'", EditText.class);
      target.mCapthaEt = finder.findRequiredViewAsType(source, R.id.nopwd_captha_et, "field 'mCapthaEt'", EditText.class);
      target.mSendCapTv = finder.findRequiredViewAsType(source, R.id.nopwd_captha_tv, "field 'mSendCapTv'", TextView.class);
      target.mLoginTv = finder.findRequiredViewAsType(source, R.id.login_tv, "field 'mLoginTv'", TextView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.mContactTipTv = finder.findRequiredViewAsType(source, R.id.nopwdlogin_contact_tip_tv, "field 'mContactTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a Binding that is already unbound, so a second call throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneEt = null;
      target.mCapthaEt = null;
      target.mSendCapTv = null;
      target.mLoginTv = null;
      target.mBackRl = null;
      target.mContactTipTv = null;

      // Dropping the reference lets the activity be collected and sends any later unbind into the
      // check above.
      this.target = null;
    }
  }
}
