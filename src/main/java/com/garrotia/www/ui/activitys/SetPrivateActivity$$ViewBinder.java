/*
 * Binds SetPrivateActivity's privacy icon and back row to its fields by id, and clears them again.
 * bind passes the finder, target and source to the unbinder, whose constructor fills both fields.
 * unbind nulls them and then its own target.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class SetPrivateActivity$$ViewBinder<T extends SetPrivateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SetPrivateUnbinder<>(target, finder, source);
  }

  protected static class SetPrivateUnbinder<T extends SetPrivateActivity> implements Unbinder {
    protected T target;

    protected SetPrivateUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mIsHideIv = finder.findRequiredViewAsType(source, R.id.ishide_iv, "field 'mIsHideIv'", ImageView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // The null target marks an unbinder already used, so calling unbind twice throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mIsHideIv = null;
      this.target.mBackRl = null;

      this.target = null;
    }
  }
}
