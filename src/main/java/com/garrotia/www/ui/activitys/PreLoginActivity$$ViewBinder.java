/*
 * Copies six TextViews from the inflated layout into the matching fields of a PreLoginActivity and
 * later clears them. bind returns a binding object that does every lookup in its constructor, and
 * that same object's unbind nulls each field and then its own target reference, so a binding can
 * be unbound only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class PreLoginActivity$$ViewBinder<T extends PreLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PreLoginActivityBinding<>(target, finder, source);
  }

  protected static class PreLoginActivityBinding<T extends PreLoginActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
     * is used only in that error message.
     */
    protected PreLoginActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mCancelTv = finder.findRequiredViewAsType(source, R.id.prelogin_cancel_tv, "field 'mCancelTv'", TextView.class);
      target.mLoginTv = finder.findRequiredViewAsType(source, R.id.prelogin_login_tv, "field 'mLoginTv'", TextView.class);
      target.mRegistTv = finder.findRequiredViewAsType(source, R.id.prelogin_regist_tv, "field 'mRegistTv'", TextView.class);
      target.mForgetPwdTv = finder.findRequiredViewAsType(source, R.id.prelogin_forgetpwd_tv, "field 'mForgetPwdTv'", TextView.class);
      target.mContactTv = finder.findRequiredViewAsType(source, R.id.prelogin_contact_tv, "field 'mContactTv'", TextView.class);
      target.mNoPwdTv = finder.findRequiredViewAsType(source, R.id.prelogin_nopwd_tv, "field 'mNoPwdTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind lands here, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCancelTv = null;
      target.mLoginTv = null;
      target.mRegistTv = null;
      target.mForgetPwdTv = null;
      target.mContactTv = null;
      target.mNoPwdTv = null;

      this.target = null;
    }
  }
}
