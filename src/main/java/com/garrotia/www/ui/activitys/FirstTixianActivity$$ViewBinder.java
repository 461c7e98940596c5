/*
 * Looks up the four views of the withdrawal screen by resource id, stores them in the activity's
 * fields, and clears them again on unbind. bind creates the unbinder, and its constructor does all
 * the lookups. Each lookup is required, so a layout that lacks one of the ids fails at bind time
 * instead of leaving a null field.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class FirstTixianActivity$$ViewBinder<T extends FirstTixianActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FirstTixianActivityUnbinder<T>(target, finder, source);
  }

  protected static class FirstTixianActivityUnbinder<T extends FirstTixianActivity> implements Unbinder {
    protected T target;

    protected FirstTixianActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.addWxRl = finder.findRequiredViewAsType(source, R.id.add_wx_rl, "field 'addWxRl'", RelativeLayout.class);
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.titleTvCenter = finder.findRequiredViewAsType(source, R.id.title_tv_center, "field 'titleTvCenter'", TextView.class);
      target.restDetailTv = finder.findRequiredViewAsType(source, R.id.rest_detail_tv, "field 'restDetailTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.addWxRl = null;
      target.back = null;
      target.titleTvCenter = null;
      target.restDetailTv = null;

      this.target = null;
    }
  }
}
