/*
 * Binds the four annotated view fields of IntegralActivity to views found by id in a source
 * object, and clears them again later. bind creates an IntegralUnbinder whose constructor does
 * every lookup at once, and the unbinder's unbind nulls the same four fields, so the activity's
 * views are only usable between those two calls.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class IntegralActivity$$ViewBinder<T extends IntegralActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IntegralUnbinder<>(target, finder, source);
  }

  protected static class IntegralUnbinder<T extends IntegralActivity> implements Unbinder {
    protected T target;

    protected IntegralUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
      target.integralRule = finder.findRequiredViewAsType(source, R.id.integral_rule, "field 'integralRule'", TextView.class);
      target.refreshListView = finder.findRequiredViewAsType(source, R.id.integral_lv, "field 'refreshListView'", PullToRefreshListView.class);
      target.numIntegral = finder.findRequiredViewAsType(source, R.id.num_integral, "field 'numIntegral'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works only once: after it has nulled target, a second call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.integralRule = null;
      target.refreshListView = null;
      target.numIntegral = null;

      this.target = null;
    }
  }
}
