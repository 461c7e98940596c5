/*
 * Binds three required views of the fragment's layout into its fields and later clears them. bind
 * hands the work to the nested WeddingPhotoBinder. Its constructor looks up each view by id and
 * expected type through the Finder. Its unbind nulls the same three fields and drops the target.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class WeddingPhotoFragment$$ViewBinder<T extends WeddingPhotoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new WeddingPhotoBinder<>(target, finder, source);
  }

  protected static class WeddingPhotoBinder<T extends WeddingPhotoFragment> implements Unbinder {
    protected T target;

    protected WeddingPhotoBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshLv = finder.findRequiredViewAsType(source, R.id.weddingveil_refresh_lv, "field 'mRefreshLv'", PullToRefreshListView.class);
      target.mMakePlanLl = finder.findRequiredViewAsType(source, R.id.make_shot_plan_ll, "field 'mMakePlanLl'", LinearLayout.class);
      target.mWantShotTv = finder.findRequiredViewAsType(source, R.id.i_want_shot_tv, "field 'mWantShotTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails loudly rather than doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mRefreshLv = null;
      target.mMakePlanLl = null;
      target.mWantShotTv = null;

      this.target = null;
    }
  }
}
