/*
 * Looks up the ten views of RegistActivity's registration layout by resource id and assigns each
 * one to the matching activity field, checking its type. Each lookup passes a description naming
 * the target field. bind creates a RegistBinder that keeps the target. unbind nulls all ten fields
 * and then the target, so the views are released together and a second unbind throws
 * IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new RegistBinder<>(target, finder, source);
  }

  protected static class RegistBinder<T extends RegistActivity> implements Unbinder {
    protected T target;

    protected RegistBinder(T target, Finder finder, Object source) {
      this.target = target;

      // All lookups are required, so the layout must contain every one of these ids with the
      // stated view type.
      target.backRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
      target.mProtocolTv = finder.findRequiredViewAsType(source, R.id.regist_protocol_tv, "field 'mProtocolTv'", TextView.class);
      target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.regist_phone_Et, "field 'mPhoneEt'", EditText.class);
      target.mPwdEt = finder.findRequiredViewAsType(source, R.id.regist_pwd_et, "field 'mPwdEt'", EditText.class);
      target.mCapthaEt = finder.findRequiredViewAsType(source, R.id.regist_captha_et, "field 'mCapthaEt'", EditText.class);
      target.mSendCapTv = finder.findRequiredViewAsType(source, R.id.regist_send_captha_tv, "field 'mSendCapTv'", TextView.class);
      target.mVoiceTv = finder.findRequiredViewAsType(source, R.id.regist_captha_voice_tv, "field 'mVoiceTv'", TextView.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.regist_complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mContactTipTv = finder.findRequiredViewAsType(source, R.id.regist_contact_tip_tv, "field 'mContactTipTv'", TextView.class);
      target.mShowPwdTv = finder.findRequiredViewAsType(source, R.id.login_showpwd_tv, "field 'mShowPwdTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means this binder was already unbound.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every field set in the constructor, so the activity keeps no view references after
      // unbinding.
      target.backRl = null;
      target.mProtocolTv = null;
      target.mPhoneEt = null;
      target.mPwdEt = null;
      target.mCapthaEt = null;
      target.mSendCapTv = null;
      target.mVoiceTv = null;
      target.mCompleteTv = null;
      target.mContactTipTv = null;
      target.mShowPwdTv = null;

      // Clearing the target last makes the check above fail on any later call.
      this.target = null;
    }
  }
}
