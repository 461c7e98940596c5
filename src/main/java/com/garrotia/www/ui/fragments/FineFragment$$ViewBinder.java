/*
 * Binds the views of a FineFragment to its fields and later clears them. bind creates a
 * ViewUnbinder, whose constructor looks up each view in source and assigns it to the target.
 * unbind nulls the same seven fields and drops the target, so the two calls must alternate.
 */
package com.garrotia.www.ui.fragments;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.GifView;

public class FineFragment$$ViewBinder<T extends FineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder holds the target, so it is the only handle for clearing these fields
    // later.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends FineFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one of the given type; the quoted text names the field so a
      // missing view can be reported against it.
      target.mAbVp = finder.findRequiredViewAsType(source, R.id.ab_viewpager_vp, "field 'mAbVp'", ViewPager.class);
      target.mIWantShotLl = finder.findRequiredViewAsType(source, R.id.i_want_shot_ll, "field 'mIWantShotLl'", LinearLayout.class);
      target.mLocation = finder.findRequiredViewAsType(source, R.id.location_ll_new_sxp, "field 'mLocation'", LinearLayout.class);
      target.mLocalShow = finder.findRequiredViewAsType(source, R.id.showlocal_tv_new_sxp, "field 'mLocalShow'", TextView.class);
      target.titleSecondTv = finder.findRequiredViewAsType(source, R.id.ab_title_tv_second, "field 'titleSecondTv'", TextView.class);
      target.mWaitingGif = finder.findRequiredViewAsType(source, R.id.waiting_gif, "field 'mWaitingGif'", GifView.class);
      target.mServerLl = finder.findRequiredViewAsType(source, R.id.title_server_ll, "field 'mServerLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAbVp = null;
      target.mIWantShotLl = null;
      target.mLocation = null;
      target.mLocalShow = null;
      target.titleSecondTv = null;
      target.mWaitingGif = null;
      target.mServerLl = null;

      // Clearing the reference is what makes a repeated unbind detectable by the check above.
      this.target = null;
    }
  }
}
