/*
 * Looks up thirteen views in a layout source through a Finder, stores each one in a field of a
 * CompleteInfoActivity, and clears those same fields when the bindings are released. bind creates
 * a ViewUnbinder, and its constructor does every lookup at once, so all fields are set before bind
 * returns. The unbinder keeps the target so that unbind can null the fields and then drop its own
 * reference. A second unbind call on the same unbinder throws, because the target is already gone.
 */
package com.garrotia.www.ui.activitys;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

public class CompleteInfoActivity$$ViewBinder<T extends CompleteInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call gets a fresh unbinder that holds its own reference to the target.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends CompleteInfoActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
      // The quoted text names the field in that error message.
      target.mBgIv = finder.findRequiredViewAsType(source, R.id.completeinfo_head_bg, "field 'mBgIv'", ImageView.class);
      target.mPhotoCi = finder.findRequiredViewAsType(source, R.id.completeinfo_photo_ci, "field 'mPhotoCi'", CircleImageView.class);
      target.mChangeTv = finder.findRequiredViewAsType(source, R.id.completeinfo_change_tv, "field 'mChangeTv'", TextView.class);
      target.mNickNameEt = finder.findRequiredViewAsType(source, R.id.item_nickname_et, "field 'mNickNameEt'", EditText.class);
      target.mGenderTv = finder.findRequiredViewAsType(source, R.id.item_genderinfo_tv, "field 'mGenderTv'", TextView.class);
      // The class argument matches the field's declared type, TextView. Changing either one
      // without the other would break the cast.
      target.mPhoneEt = finder.findRequiredViewAsType(source, R.id.item_userdetail_phone_tv, "field 'mPhoneEt'", TextView.class);
      target.mSfDetailTv = finder.findRequiredViewAsType(source, R.id.item_shenfendetail_tv, "field 'mSfDetailTv'", TextView.class);
      target.mIntroTv = finder.findRequiredViewAsType(source, R.id.item_introinfo_tv, "field 'mIntroTv'", TextView.class);
      target.mStatusRl = finder.findRequiredViewAsType(source, R.id.status_rl, "field 'mStatusRl'", RelativeLayout.class);
      target.mIntroRl = finder.findRequiredViewAsType(source, R.id.intro_rl, "field 'mIntroRl'", RelativeLayout.class);
      target.mGenderRl = finder.findRequiredViewAsType(source, R.id.gender_rl, "field 'mGenderRl'", RelativeLayout.class);
      target.mNextBtn = finder.findRequiredViewAsType(source, R.id.complete_next_btn, "field 'mNextBtn'", Button.class);
      target.mWxEt = finder.findRequiredViewAsType(source, R.id.item_wx_et, "field 'mWxEt'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a repeated unbind, since the target is cleared at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBgIv = null;
      target.mPhotoCi = null;
      target.mChangeTv = null;
      target.mNickNameEt = null;
      target.mGenderTv = null;
      target.mPhoneEt = null;
      target.mSfDetailTv = null;
      target.mIntroTv = null;
      target.mStatusRl = null;
      target.mIntroRl = null;
      target.mGenderRl = null;
      target.mNextBtn = null;
      target.mWxEt = null;

      // Dropping the target last lets the guard above detect any later call.
      this.target = null;
    }
  }
}
