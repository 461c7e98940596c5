/*
 * Binds the single full-screen image view to mFullIv by resource id and nulls it on unbind. The
 * lookup is required, so binding fails if the layout lacks full_iv or it is not an ImageView.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class FullScreenImageActivity$$ViewBinder<T extends FullScreenImageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FullScreenImageActivityUnbinder<T>(target, finder, source);
  }

  protected static class FullScreenImageActivityUnbinder<T extends FullScreenImageActivity> implements Unbinder {
    protected T target;

    protected FullScreenImageActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mFullIv = finder.findRequiredViewAsType(source, R.id.full_iv, "field 'mFullIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFullIv = null;

      this.target = null;
    }
  }
}
