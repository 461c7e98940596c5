/*
 * Connects a MoneyActivity's fields to the views in its layout and later disconnects them. bind
 * returns an unbinder whose constructor looks up each required view by id through the Finder,
 * casts it to the declared type and stores it on the target. unbind nulls those fields and the
 * stored target, and a second call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so every listed view must exist in source when bind
    // is called.
    return new MoneyActivityUnbinder<>(target, finder, source);
  }

  protected static class MoneyActivityUnbinder<T extends MoneyActivity> implements Unbinder {
    protected T target;

    /**
     * A missing id or a view of another class makes the required lookup fail, naming the field
     * given in the quoted label.
     */
    protected MoneyActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.moneyTvMoney = finder.findRequiredViewAsType(source, R.id.money_tv_money, "field 'moneyTvMoney'", TextView.class);
      target.tixianBtnMoney = finder.findRequiredViewAsType(source, R.id.tixian_btn_money, "field 'tixianBtnMoney'", TextView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.money_lv_money, "field 'mListView'", ListView.class);
      target.userRule = finder.findRequiredViewAsType(source, R.id.user_rule, "field 'userRule'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Null here means the bindings were already cleared, so a repeat call throws rather than
      // being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.moneyTvMoney = null;
      target.tixianBtnMoney = null;
      target.mListView = null;
      target.userRule = null;

      // Clearing the target releases the activity and arms the guard above.
      this.target = null;
    }
  }
}
