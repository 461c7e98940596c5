/*
 * Connects the four view fields of SetWorkCoverActivity to the inflated layout and later clears
 * them again. bind creates an unbinder whose constructor looks up each view by resource id, casts
 * it and stores it on the target. unbind sets the same fields back to null. The unbinder keeps the
 * target only until unbind runs.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class SetWorkCoverActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.SetWorkCoverActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle for clearing these bindings, so the caller must
    // keep it until teardown.
    return new CoverViewUnbinder<>(target, finder, source);
  }

  protected static class CoverViewUnbinder<T extends com.garrotia.www.ui.activitys.SetWorkCoverActivity> implements Unbinder {
    protected T target;

    protected CoverViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time when the id is missing from the layout. The quoted field
      // name is only used in the error message.
      target.mCoverIv = finder.findRequiredViewAsType(source, R.id.setworkcover_cover_iv, "field 'mCoverIv'", ImageView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.mRecylerView = finder.findRequiredViewAsType(source, R.id.setworkcover_recyclerview, "field 'mRecylerView'", RecyclerView.class);
      target.mSaveTv = finder.findRequiredViewAsType(source, R.id.setcover_save_tv, "field 'mSaveTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call lands here and throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCoverIv = null;
      target.mBackRl = null;
      target.mRecylerView = null;
      target.mSaveTv = null;

      this.target = null;
    }
  }
}
