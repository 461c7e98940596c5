/*
 * Binds the three views of ScanPosterActivity to its fields and clears them again. bind passes the
 * finder, target and source to the unbinder, whose constructor looks up each view by id and stores
 * it on the target. unbind nulls the same fields and then its own target, so each binding can be
 * undone once.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ScanPosterActivity$$ViewBinder<T extends ScanPosterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ScanPosterUnbinder<>(target, finder, source);
  }

  protected static class ScanPosterUnbinder<T extends ScanPosterActivity> implements Unbinder {
    protected T target;

    protected ScanPosterUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
      target.mPosterVp = finder.findRequiredViewAsType(source, R.id.poster_vp, "field 'mPosterVp'", ViewPager.class);
      target.saveTv = finder.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and throws rather than touching the activity
      // again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.backIv = null;
      this.target.mPosterVp = null;
      this.target.saveTv = null;

      this.target = null;
    }
  }
}
