/*
 * Binds the seven view fields of a CatchOrderListFragment to views looked up by id and fills its
 * mOrderCount string from resources. bind first reads Resources from the source's context and
 * passes them to CatchViewUnbinder, whose constructor performs every lookup. unbind nulls the view
 * fields and the stored target, so a second call throws.
 */
package com.garrotia.www.ui.fragments;

import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class CatchOrderListFragment$$ViewBinder<T extends com.garrotia.www.ui.fragments.CatchOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources come from the context of the source being bound, so the string follows that
    // context's configuration.
    Resources res = finder.getContext(source).getResources();
    return new CatchOrderListFragment$$ViewBinder.CatchViewUnbinder<>(target, finder, source, res);
  }

  protected static class CatchViewUnbinder<T extends com.garrotia.www.ui.fragments.CatchOrderListFragment> implements Unbinder {
    protected T target;

    protected CatchViewUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each lookup is required, so an absent id or a view of another type fails the bind. The
      // quoted field name identifies which field failed.
      target.refreshListView = finder.findRequiredViewAsType(source, R.id.camerasuixin_ll, "field 'refreshListView'", PullToRefreshListView.class);
      target.mLocationingRl = finder.findRequiredViewAsType(source, R.id.locationing_rl, "field 'mLocationingRl'", RelativeLayout.class);
      target.mOnlyShowLocaTv = finder.findRequiredViewAsType(source, R.id.show_location_city_tv, "field 'mOnlyShowLocaTv'", TextView.class);
      target.mOnlyLocationLl = finder.findRequiredViewAsType(source, R.id.only_location_ll, "field 'mOnlyLocationLl'", LinearLayout.class);
      target.mDateSortTv = finder.findRequiredViewAsType(source, R.id.date_item_tv, "field 'mDateSortTv'", TextView.class);
      target.mDistanceSortTv = finder.findRequiredViewAsType(source, R.id.distance_item_tv, "field 'mDistanceSortTv'", TextView.class);
      target.mPriceSortTv = finder.findRequiredViewAsType(source, R.id.price_item_tv, "field 'mPriceSortTv'", TextView.class);

      // The string is read once at bind time. unbind leaves it in place because it holds no view.
      target.mOrderCount = res.getString(R.string.how_many_order);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind fails here, since the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshListView = null;
      target.mLocationingRl = null;
      target.mOnlyShowLocaTv = null;
      target.mOnlyLocationLl = null;
      target.mDateSortTv = null;
      target.mDistanceSortTv = null;
      target.mPriceSortTv = null;

      this.target = null;
    }
  }
}
