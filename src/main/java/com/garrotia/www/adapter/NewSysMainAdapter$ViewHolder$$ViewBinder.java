/*
 * Binds the three views of a NewSysMainAdapter.ViewHolder by resource id and later releases them.
 * bind hands the work to an unbinder: its constructor looks up each required view in the source,
 * casts it and stores it on the holder, and its unbind nulls those fields.
 */
package com.garrotia.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class NewSysMainAdapter$ViewHolder$$ViewBinder<T extends NewSysMainAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new NewSysMainViewUnbinder<>(target, finder, source);
  }

  protected static class NewSysMainViewUnbinder<T extends NewSysMainAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected NewSysMainViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvSysItemType = finder.findRequiredViewAsType(source, R.id.m_tv_sys_item_type, "field 'mTvSysItemType'", TextView.class);
      target.mTvSysItemPrice = finder.findRequiredViewAsType(source, R.id.m_tv_sys_item_price, "field 'mTvSysItemPrice'", TextView.class);
      target.mRvSysItemPager = finder.findRequiredViewAsType(source, R.id.m_rv_sys_item_pager, "field 'mRvSysItemPager'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call lands here and throws; each
      // unbinder can release its holder only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvSysItemType = null;
      target.mTvSysItemPrice = null;
      target.mRvSysItemPager = null;

      this.target = null;
    }
  }
}
