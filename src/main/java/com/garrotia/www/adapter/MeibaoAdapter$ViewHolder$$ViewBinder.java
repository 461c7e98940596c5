/*
 * Binds the five views of a MeibaoAdapter ranking row. bind returns an unbinder whose constructor
 * finds each required view in the source by id and stores it in the holder, and unbind sets all
 * five fields back to null. The holder reference is the unbinder's only state and is cleared after
 * unbinding, so a second unbind throws IllegalStateException.
 */
package com.garrotia.www.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

public class MeibaoAdapter$ViewHolder$$ViewBinder<T extends MeibaoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MeibaoViewHolderUnbinder<>(target, finder, source);
  }

  protected static class MeibaoViewHolderUnbinder<T extends MeibaoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected MeibaoViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.userNum = finder.findRequiredViewAsType(source, R.id.user_num, "field 'userNum'", TextView.class);
      // The avatar is bound as a CircleImageView, so a view of any other type under pho_user makes
      // the bind fail and name this field.
      target.phoUser = finder.findRequiredViewAsType(source, R.id.pho_user, "field 'phoUser'", CircleImageView.class);
      target.nameUser = finder.findRequiredViewAsType(source, R.id.name_user, "field 'nameUser'", TextView.class);
      target.earnMoney = finder.findRequiredViewAsType(source, R.id.earn_money, "field 'earnMoney'", TextView.class);
      target.agentDetail = finder.findRequiredViewAsType(source, R.id.agent_detail, "field 'agentDetail'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userNum = null;
      target.phoUser = null;
      target.nameUser = null;
      target.earnMoney = null;
      target.agentDetail = null;

      this.target = null;
    }
  }
}
