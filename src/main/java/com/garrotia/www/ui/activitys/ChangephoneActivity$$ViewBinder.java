/*
 * Binds the change-phone screen's eleven views from a view source onto the activity's fields, and
 * clears them again later. bind hands the work to an unbinder. The unbinder's constructor looks up
 * each view by its layout id and casts it to the field's type. unbind nulls those same fields and
 * then drops its target reference, so unbinding twice throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

/**
 * The type bound T limits this binder to ChangephoneActivity and its subclasses, so the
 * constructor can write straight to its package-visible fields.
 */
public class ChangephoneActivity$$ViewBinder<T extends ChangephoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ChangephoneViewUnbinder<>(target, finder, source);
  }

  protected static class ChangephoneViewUnbinder<T extends ChangephoneActivity> implements Unbinder {
    protected T target;

    /**
     * Bindings happen as a side effect of construction, so the returned Unbinder exists only once
     * every view has been found.
     */
    protected ChangephoneViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error raised when the id is absent from the source
      // or the view has another type.
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.mCapthaEt = finder.findRequiredViewAsType(source, R.id.changphone_captha_et, "field 'mCapthaEt'", EditText.class);
      target.mNewPhoneEt = finder.findRequiredViewAsType(source, R.id.changphone_newphone_et, "field 'mNewPhoneEt'", EditText.class);
      target.mOrginPwdEt = finder.findRequiredViewAsType(source, R.id.changphone_orginpwd_et, "field 'mOrginPwdEt'", EditText.class);
      target.mNewPwdEt = finder.findRequiredViewAsType(source, R.id.changphone_newpwd_et, "field 'mNewPwdEt'", EditText.class);
      target.mSendCapTv = finder.findRequiredViewAsType(source, R.id.changphone_send_captha_tv, "field 'mSendCapTv'", TextView.class);
      target.mVoiceTv = finder.findRequiredViewAsType(source, R.id.changphone_captha_voice_tv, "field 'mVoiceTv'", TextView.class);
      target.mContactTipTv = finder.findRequiredViewAsType(source, R.id.changphone_contact_tip_tv, "field 'mContactTipTv'", TextView.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.changphone_complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mShowPwdTv = finder.findRequiredViewAsType(source, R.id.login_showpwd_tv, "field 'mShowPwdTv'", TextView.class);
      target.mShowOriginPwdTv = finder.findRequiredViewAsType(source, R.id.login_showoriginpwd_tv, "field 'mShowOriginPwdTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once, so a repeated call fails loudly instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackRl = null;
      target.mCapthaEt = null;
      target.mNewPhoneEt = null;
      target.mOrginPwdEt = null;
      target.mNewPwdEt = null;
      target.mSendCapTv = null;
      target.mVoiceTv = null;
      target.mContactTipTv = null;
      target.mCompleteTv = null;
      target.mShowPwdTv = null;
      target.mShowOriginPwdTv = null;

      // Dropping the reference last releases the activity and arms the guard above for any later
      // call.
      this.target = null;
    }
  }
}
