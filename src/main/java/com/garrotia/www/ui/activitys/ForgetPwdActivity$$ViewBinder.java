/*
 * Binds the nine views of the password reset screen to the activity's fields by resource id and
 * clears them on unbind. bind returns an unbinder whose constructor performs every lookup at once
 * through findRequiredViewAsType. A layout that is missing any id, or holds a view of another
 * type, therefore fails during binding. The quoted field names only label those errors.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ForgetPwdActivityUnbinder<T>(target, finder, source);
  }

  protected static class ForgetPwdActivityUnbinder<T extends ForgetPwdActivity> implements Unbinder {
    protected T target;

    protected ForgetPwdActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // mShowPwdTv is bound from the login_showpwd_tv id, so the reset layout must use that id for
      // its toggle.
      target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.forget_phone_et, "field 'mPhoneEt'", EditText.class);
      target.mPwdEt = finder.findRequiredViewAsType(source, R.id.forget_pwd_et, "field 'mPwdEt'", EditText.class);
      target.mCapthaEt = finder.findRequiredViewAsType(source, R.id.forget_captha_et, "field 'mCapthaEt'", EditText.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.forget_complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mSendCapTv = finder.findRequiredViewAsType(source, R.id.forget_send_captha_tv, "field 'mSendCapTv'", TextView.class);
      target.mVoiceTv = finder.findRequiredViewAsType(source, R.id.forget_captha_voice_tv, "field 'mVoiceTv'", TextView.class);
      target.mContactTipTv = finder.findRequiredViewAsType(source, R.id.forget_contact_tip_tv, "field 'mContactTipTv'", TextView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.mShowPwdTv = finder.findRequiredViewAsType(source, R.id.login_showpwd_tv, "field 'mShowPwdTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The saved target is what makes unbind single-use: after the fields and target are nulled,
      // a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneEt = null;
      target.mPwdEt = null;
      target.mCapthaEt = null;
      target.mCompleteTv = null;
      target.mSendCapTv = null;
      target.mVoiceTv = null;
      target.mContactTipTv = null;
      target.mBackRl = null;
      target.mShowPwdTv = null;

      this.target = null;
    }
  }
}
