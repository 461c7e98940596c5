/*
 * Binds the welcome activity's image view from the welcome_iv id to mWelcomeIv, failing if the id
 * is absent from the source. The returned unbinder clears that field and then its own target, so a
 * second unbind throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WelcomeUnbinder<>(target, finder, source);
  }

  protected static class WelcomeUnbinder<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    protected WelcomeUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mWelcomeIv = finder.findRequiredViewAsType(source, R.id.welcome_iv, "field 'mWelcomeIv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWelcomeIv = null;

      this.target = null;
    }
  }
}
