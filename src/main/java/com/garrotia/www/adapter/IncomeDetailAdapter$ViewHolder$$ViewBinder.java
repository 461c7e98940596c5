/*
 * Binds the eight views of an IncomeDetailAdapter row holder and clears them again. bind creates
 * an unbinder, whose constructor finds each view by id in the source and assigns it to the
 * matching holder field. unbind nulls every one of those fields and then forgets the holder. The
 * holder reference is the unbinder's only state, and unbind may run only once per bind.
 */
package com.garrotia.www.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

public class IncomeDetailAdapter$ViewHolder$$ViewBinder<T extends IncomeDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new IncomeDetailUnbinder<>(target, finder, source);
  }

  protected static class IncomeDetailUnbinder<T extends IncomeDetailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected IncomeDetailUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is the required kind, so a layout missing one of these ids fails here rather
      // than leaving a null field on the holder.
      target.phoCiv = finder.findRequiredViewAsType(source, R.id.pho_civ, "field 'phoCiv'", CircleImageView.class);
      target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
      target.incomeFrom = finder.findRequiredViewAsType(source, R.id.income_from, "field 'incomeFrom'", TextView.class);
      target.orderType = finder.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
      target.dateIncome = finder.findRequiredViewAsType(source, R.id.date_income, "field 'dateIncome'", TextView.class);
      target.moneyIncome = finder.findRequiredViewAsType(source, R.id.money_income, "field 'moneyIncome'", TextView.class);
      target.mItemLl = finder.findRequiredViewAsType(source, R.id.item_ll, "field 'mItemLl'", LinearLayout.class);
      target.redRl = finder.findRequiredViewAsType(source, R.id.red_rl, "field 'redRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared; a repeated unbind throws rather
      // than silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.phoCiv = null;
      target.nameTv = null;
      target.incomeFrom = null;
      target.orderType = null;
      target.dateIncome = null;
      target.moneyIncome = null;
      target.mItemLl = null;
      target.redRl = null;

      // Clearing the reference lets the holder be collected and arms the double-unbind check
      // above.
      this.target = null;
    }
  }
}
