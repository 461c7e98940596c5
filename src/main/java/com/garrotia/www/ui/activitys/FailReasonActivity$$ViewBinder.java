/*
 * Binds FailReasonActivity's back icon, centered title and link text to views in source, and
 * clears them again. Lookups are required and typed, so a missing id or a different view class
 * throws. unbind nulls the three fields and then its target; calling it twice throws
 * IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class FailReasonActivity$$ViewBinder<T extends FailReasonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FailReasonActivityUnbinder<>(target, finder, source);
  }

  protected static class FailReasonActivityUnbinder<T extends FailReasonActivity> implements Unbinder {
    protected T target;

    protected FailReasonActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.titleTvCenter = finder.findRequiredViewAsType(source, R.id.title_tv_center, "field 'titleTvCenter'", TextView.class);
      target.toWebview = finder.findRequiredViewAsType(source, R.id.to_webview, "field 'toWebview'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.titleTvCenter = null;
      target.toWebview = null;

      // Clearing target last is what lets the null check above reject a second unbind.
      this.target = null;
    }
  }
}
