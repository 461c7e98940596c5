/*
 * Binds the twelve views of a MeisheListAdapter grid item. bind returns an unbinder whose
 * constructor finds each required view in the source by id and assigns it to the matching holder
 * field, and unbind clears all twelve. The holder is the unbinder's only state and is set to null
 * last, so unbind works once and a repeat call throws IllegalStateException.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

public class MeisheListAdapter$ViewHolder$$ViewBinder<T extends MeisheListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MeisheListViewHolderUnbinder<>(target, finder, source);
  }

  protected static class MeisheListViewHolderUnbinder<T extends MeisheListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected MeisheListViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The avatar must be a CircleImageView because the adapter sets its border colour. A missing
      // id or a wrong type makes findRequiredViewAsType throw during bind, with the field name in
      // the message.
      target.photoGridvMeipianlist = finder.findRequiredViewAsType(source, R.id.photo_gridv_meipianlist, "field 'photoGridvMeipianlist'", CircleImageView.class);
      target.nameTvItemmeipianlist = finder.findRequiredViewAsType(source, R.id.name_tv_itemmeipianlist, "field 'nameTvItemmeipianlist'", TextView.class);
      target.moneyTvMeipianlist = finder.findRequiredViewAsType(source, R.id.money_tv_meipianlist, "field 'moneyTvMeipianlist'", TextView.class);
      target.moneyIvMeipianlist = finder.findRequiredViewAsType(source, R.id.money_iv_meipianlist, "field 'moneyIvMeipianlist'", ImageView.class);
      // One large and three small ImageViews make up the four picture slots, which the adapter
      // fills from the entry's image list.
      target.bigpicIvMeipianlist = finder.findRequiredViewAsType(source, R.id.bigpic_iv_meipianlist, "field 'bigpicIvMeipianlist'", ImageView.class);
      target.smallpic1IvMeipianlist = finder.findRequiredViewAsType(source, R.id.smallpic1_iv_meipianlist, "field 'smallpic1IvMeipianlist'", ImageView.class);
      target.smallpic2IvMeipianlist = finder.findRequiredViewAsType(source, R.id.smallpic2_iv_meipianlist, "field 'smallpic2IvMeipianlist'", ImageView.class);
      target.smallpic3IvMeipianlist = finder.findRequiredViewAsType(source, R.id.smallpic3_iv_meipianlist, "field 'smallpic3IvMeipianlist'", ImageView.class);
      target.signTvMeipianlist = finder.findRequiredViewAsType(source, R.id.sign_tv_meipianlist, "field 'signTvMeipianlist'", TextView.class);
      // Three RelativeLayouts follow; the adapter attaches click handlers to id_grid_item_text and
      // tosheyingshi_rl_meishelistgv.
      target.idGridItemText = finder.findRequiredViewAsType(source, R.id.id_grid_item_text, "field 'idGridItemText'", RelativeLayout.class);
      target.tosheyingshiRlMeishelistgv = finder.findRequiredViewAsType(source, R.id.tosheyingshi_rl_meishelistgv, "field 'tosheyingshiRlMeishelistgv'", RelativeLayout.class);
      target.tophotoRlMeishelistgridview = finder.findRequiredViewAsType(source, R.id.tophoto_rl_meishelistgridview, "field 'tophotoRlMeishelistgridview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field assigned in the constructor is nulled here, so the holder no longer refers to
      // the item's views.
      target.photoGridvMeipianlist = null;
      target.nameTvItemmeipianlist = null;
      target.moneyTvMeipianlist = null;
      target.moneyIvMeipianlist = null;
      target.bigpicIvMeipianlist = null;
      target.smallpic1IvMeipianlist = null;
      target.smallpic2IvMeipianlist = null;
      target.smallpic3IvMeipianlist = null;
      target.signTvMeipianlist = null;
      target.idGridItemText = null;
      target.tosheyingshiRlMeishelistgv = null;
      target.tophotoRlMeishelistgridview = null;

      this.target = null;
    }
  }
}
