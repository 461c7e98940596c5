/*
 * Binds the five views of DailiAdapter.ViewHolder by resource id, four TextViews and one
 * ImageView, and clears them again. bind returns an Unbinder whose constructor looks up each view
 * as its required type. Its unbind nulls the same fields and then its own target, so a second
 * unbind throws IllegalStateException.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class DailiAdapter$ViewHolder$$ViewBinder<T extends com.garrotia.www.adapter.DailiAdapter.ViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new DailiViewHolderUnbinder<>(target, finder, source);
  }

  protected static class DailiViewHolderUnbinder<T extends com.garrotia.www.adapter.DailiAdapter.ViewHolder> implements
      Unbinder {
    protected T target;

    protected DailiViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is what the lookup reports if the id is absent from the row or the
      // view has another type.
      target.titleTvIntegral = finder.findRequiredViewAsType(source, R.id.title_tv_integral, "field 'titleTvIntegral'", TextView.class);
      target.contentIntegral = finder.findRequiredViewAsType(source, R.id.content_integral, "field 'contentIntegral'", TextView.class);
      target.timeTvIntegral = finder.findRequiredViewAsType(source, R.id.time_tv_integral, "field 'timeTvIntegral'", TextView.class);
      // The field name and the id differ here: numberIntegral is filled from
      // number_detail_integral.
      target.numberIntegral = finder.findRequiredViewAsType(source, R.id.number_detail_integral, "field 'numberIntegral'", TextView.class);
      target.doubleIntegral = finder.findRequiredViewAsType(source, R.id.double_integral, "field 'doubleIntegral'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTvIntegral = null;
      target.contentIntegral = null;
      target.timeTvIntegral = null;
      target.numberIntegral = null;
      target.doubleIntegral = null;

      // Dropping the target marks the bindings cleared for the null check at the top of unbind.
      this.target = null;
    }
  }
}
