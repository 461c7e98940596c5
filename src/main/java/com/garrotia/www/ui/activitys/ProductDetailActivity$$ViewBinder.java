/*
 * Binds the list and the back container of a ProductDetailActivity into its fields and nulls them
 * on unbind; the binding holds the target only until unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ProductDetailActivityBinding<>(target, finder, source);
  }

  protected static class ProductDetailActivityBinding<T extends ProductDetailActivity> implements Unbinder {
    protected T target;

    protected ProductDetailActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups throw if the id is absent or the view has a different type, so the layout
      // must contain a ListView and a RelativeLayout with these ids.
      target.mListView = finder.findRequiredViewAsType(source, R.id.product_detail_lv, "field 'mListView'", ListView.class);
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mBackRl = null;

      this.target = null;
    }
  }
}
