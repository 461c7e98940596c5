/*
 * Binds three views of UploadNewtypeActivity's layout to its fields by id, then clears them again.
 * bind builds the nested Unbinder, whose constructor does all the lookups at once. unbind nulls
 * the three fields and the target, and throws if called a second time.
 */
package com.garrotia.www.ui.activitys;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.R;

public class UploadNewtypeActivity$$ViewBinder<T extends UploadNewtypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new UploadNewtypeActivity$$ViewBinder.UploadNewtypeBinding<>(target, finder, source);
  }

  protected static class UploadNewtypeBinding<T extends UploadNewtypeActivity> implements Unbinder {
    protected T target;

    protected UploadNewtypeBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // A missing id throws at bind time, with the quoted field name in the error.
      target.mNewTypeWp = finder.findRequiredViewAsType(source, R.id.newtype_type_wv, "field 'mNewTypeWp'", WheelPicker.class);
      target.mUploadWorkTv = finder.findRequiredViewAsType(source, R.id.upload_work_tv, "field 'mUploadWorkTv'", TextView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNewTypeWp = null;
      target.mUploadWorkTv = null;
      target.mBackRl = null;

      this.target = null;
    }
  }
}
