/*
 * Looks up GuideActivity's ViewPager and LinearLayout by id through Butter Knife's Finder and
 * stores them on the target. unbind clears both fields and the unbinder's own reference. Each view
 * is required, so a missing id fails at bind time.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new GuideUnbinder<>(target, finder, source);
  }

  protected static class GuideUnbinder<T extends GuideActivity> implements Unbinder {
    protected T target;

    protected GuideUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_guide_bg, "field 'mViewPager'", ViewPager.class);
      target.ll_guide_group = finder.findRequiredViewAsType(source, R.id.ll_guide_group, "field 'll_guide_group'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first call nulls target at its end, so a repeated unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.ll_guide_group = null;

      this.target = null;
    }
  }
}
