/*
 * Binds the three views of IncomeDetailActivity for ButterKnife. The ActivityUnbinder constructor
 * looks each one up by id in source, requires it to exist, casts it and stores it in the
 * activity's field. unbind sets those fields back to null and forgets the target.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class IncomeDetailActivity$$ViewBinder<T extends IncomeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IncomeDetailActivity$$ViewBinder.ActivityUnbinder(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends IncomeDetailActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back, "field 'backIv'", ImageView.class);
      // The view is cast to the library's pull-to-refresh class, so the layout must use that view
      // for this id.
      target.refreshListView = finder.findRequiredViewAsType(source, R.id.refresh_income_detail, "field 'refreshListView'", PullToRefreshListView.class);
      target.inOutMoney = finder.findRequiredViewAsType(source, R.id.in_out_money, "field 'inOutMoney'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, since the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.refreshListView = null;
      target.inOutMoney = null;

      this.target = null;
    }
  }
}
