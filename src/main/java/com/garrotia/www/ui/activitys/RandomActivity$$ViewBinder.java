/*
 * Binds RandomActivity's image view and title text view by resource id through a Finder, and
 * clears them on unbind. bind returns a RandomBinder that keeps the target. unbind nulls both
 * fields and then the target, so a second unbind throws IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class RandomActivity$$ViewBinder<T extends RandomActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new RandomBinder<>(target, finder, source);
  }

  protected static class RandomBinder<T extends RandomActivity> implements Unbinder {
    protected T target;

    protected RandomBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.randomImg = finder.findRequiredViewAsType(source, R.id.random_img, "field 'randomImg'", ImageView.class);
      target.titleInfo = finder.findRequiredViewAsType(source, R.id.title_info, "field 'titleInfo'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once, so repeated unbinding fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.randomImg = null;
      target.titleInfo = null;

      // Dropping the target marks this binder as spent.
      this.target = null;
    }
  }
}
