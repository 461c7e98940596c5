/*
 * Binds the four views of a HelpChooseAdapter row holder and clears them again. bind hands the
 * target, finder and source to a new unbinder. The unbinder's constructor looks up each view by id
 * in the source and stores it on the holder. unbind later nulls those same fields. The holder
 * reference is the unbinder's only state.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

public class HelpChooseAdapter$ViewHolder$$ViewBinder<T extends HelpChooseAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HelpChooseUnbinder<>(target, finder, source);
  }

  protected static class HelpChooseUnbinder<T extends HelpChooseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected HelpChooseUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.phoSysHelpme = finder.findRequiredViewAsType(source, R.id.pho_sys_helpme, "field 'phoSysHelpme'", CircleImageView.class);
      target.sysName = finder.findRequiredViewAsType(source, R.id.sys_name, "field 'sysName'", TextView.class);
      target.zanSys = finder.findRequiredViewAsType(source, R.id.zan_sys, "field 'zanSys'", TextView.class);
      target.heartZan = finder.findRequiredViewAsType(source, R.id.heart_zan, "field 'heartZan'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.phoSysHelpme = null;
      target.sysName = null;
      target.zanSys = null;
      target.heartZan = null;

      // Dropping the holder reference here is what makes any later unbind call fail the check
      // above.
      this.target = null;
    }
  }
}
