/*
 * Binds the AboutActivity back bar and version text to its fields, then clears them on unbind. The
 * constructor stores the target and fills both fields. It fails with an error naming the field if
 * either id is missing or has another type. unbind sets both fields and the target to null, so a
 * second call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AboutViewUnbinder<>(target, finder, source);
  }

  protected static class AboutViewUnbinder<T extends AboutActivity> implements Unbinder {
    protected T target;

    protected AboutViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.versionTv = finder.findRequiredViewAsType(source, R.id.about_version_tv, "field 'versionTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackRl = null;
      target.versionTv = null;

      this.target = null;
    }
  }
}
