/*
 * Binds the five views of an IntegralAdapter row holder and clears them again. bind creates an
 * unbinder, whose constructor finds each view by id in the source and stores it on the holder.
 * unbind nulls the same five fields and drops the holder. Calling unbind a second time throws.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class IntegralAdapter$ViewHolder$$ViewBinder<T extends IntegralAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IntegralUnbinder<>(target, finder, source);
  }

  protected static class IntegralUnbinder<T extends IntegralAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected IntegralUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleTvIntegral = finder.findRequiredViewAsType(source, R.id.title_tv_integral, "field 'titleTvIntegral'", TextView.class);
      target.contentIntegral = finder.findRequiredViewAsType(source, R.id.content_integral, "field 'contentIntegral'", TextView.class);
      target.timeTvIntegral = finder.findRequiredViewAsType(source, R.id.time_tv_integral, "field 'timeTvIntegral'", TextView.class);
      // The field name and the id differ; the quoted text names the holder field, which differs
      // from the id name.
      target.numberIntegral = finder.findRequiredViewAsType(source, R.id.number_detail_integral, "field 'numberIntegral'", TextView.class);
      target.doubleIntegral = finder.findRequiredViewAsType(source, R.id.double_integral, "field 'doubleIntegral'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check detects that unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTvIntegral = null;
      target.contentIntegral = null;
      target.timeTvIntegral = null;
      target.numberIntegral = null;
      target.doubleIntegral = null;

      // Releasing the holder here is what arms the check above for any later call.
      this.target = null;
    }
  }
}
