/*
 * Binds HomeSecondActivity's fragment container FrameLayout and back ImageView by id using Butter
 * Knife's Finder. unbind clears both fields along with the stored target. Both lookups are
 * required, so the layout must contain both ids or bind fails.
 */
package com.garrotia.www.ui.activitys;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class HomeSecondActivity$$ViewBinder<T extends HomeSecondActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeSecondUnbinder<>(target, finder, source);
  }

  protected static class HomeSecondUnbinder<T extends HomeSecondActivity> implements Unbinder {
    protected T target;

    protected HomeSecondUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mContainer = finder.findRequiredViewAsType(source, R.id.home_second_container_fl, "field 'mContainer'", FrameLayout.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call released the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContainer = null;
      target.mBackIv = null;

      this.target = null;
    }
  }
}
