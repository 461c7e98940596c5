/*
 * Binds the six ReviewJingxiuActivity views it needs by id into the activity's fields, and clears
 * them again. bind hands the work to a ViewUnbinder whose constructor fetches each view as
 * required and casts it to the declared type. unbind nulls the same fields and its own target, so
 * a second call throws IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ReviewJingxiuActivity$$ViewBinder<T extends ReviewJingxiuActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ReviewJingxiuActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The back control is bound as a RelativeLayout, so the activity's field must keep that type
      // or the cast fails at bind time.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mGridView = finder.findRequiredViewAsType(source, R.id.review_gv, "field 'mGridView'", GridView.class);
      target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
      // The id title is distinct from title_tv: title_tv is the toolbar text, while this view
      // shows the picture count set after loading.
      target.mReviewTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mReviewTitleTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means the bindings were already released, and the guard turns a second
      // unbind into an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mGridView = null;
      target.mConfirmTv = null;
      target.mReviewTitleTv = null;

      this.target = null;
    }
  }
}
