/*
 * Binds the four TextViews of a JiaoyiAdapter row holder. bind returns an unbinder whose
 * constructor looks up each view in the source by id and stores it in the holder's field, and
 * unbind sets those fields back to null. The holder is the unbinder's only state and is dropped
 * after unbinding, so a second unbind finds target null and throws IllegalStateException.
 */
package com.garrotia.www.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class JiaoyiAdapter$ViewHolder$$ViewBinder<T extends JiaoyiAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new JiaoyiViewHolderUnbinder<>(target, finder, source);
  }

  protected static class JiaoyiViewHolderUnbinder<T extends JiaoyiAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected JiaoyiViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails during bind if the id is absent or the view is not a
      // TextView, and puts the quoted field name in that error.
      target.titleTvItemMoney = finder.findRequiredViewAsType(source, R.id.title_tv_itemMoney, "field 'titleTvItemMoney'", TextView.class);
      target.timeTvMoney = finder.findRequiredViewAsType(source, R.id.time_tv_money, "field 'timeTvMoney'", TextView.class);
      target.numberTvMoney = finder.findRequiredViewAsType(source, R.id.number_tv_money, "field 'numberTvMoney'", TextView.class);
      target.numTvMoney = finder.findRequiredViewAsType(source, R.id.num_tv_money, "field 'numTvMoney'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTvItemMoney = null;
      target.timeTvMoney = null;
      target.numberTvMoney = null;
      target.numTvMoney = null;

      this.target = null;
    }
  }
}
