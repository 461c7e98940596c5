/*
 * Binds the grid, the type strip and the strip's scroll container from ZuopinjiFragment's layout
 * into the fragment's fields, and clears them on unbind. bind returns a ZuopinjiBinder, which
 * holds the target until unbind. Each view is looked up as required by id and expected type
 * through the Finder. unbind nulls the three fields and then the target.
 */
package com.garrotia.www.ui.fragments;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garrotia.www.R;

public class ZuopinjiFragment$$ViewBinder<T extends ZuopinjiFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ZuopinjiBinder<>(target, finder, source);
  }

  protected static class ZuopinjiBinder<T extends ZuopinjiFragment> implements Unbinder {
    protected T target;

    protected ZuopinjiBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.meisheListGridviewrefresh = finder.findRequiredViewAsType(source, R.id.meisheList_gridviewrefresh, "field 'meisheListGridviewrefresh'", PullToRefreshGridView.class);
      target.meishelistType = finder.findRequiredViewAsType(source, R.id.meishelist_type, "field 'meishelistType'", LinearLayout.class);
      target.meishelistTypeGroup = finder.findRequiredViewAsType(source, R.id.meishelist_type_group, "field 'meishelistTypeGroup'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a second call throws instead of clearing
      // fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.meisheListGridviewrefresh = null;
      target.meishelistType = null;
      target.meishelistTypeGroup = null;

      this.target = null;
    }
  }
}
