/*
 * Butter Knife binder for the shot-type fragment. bind builds an unbinder whose constructor finds
 * eleven required views in the source (five layouts, five texts and the title) and assigns them to
 * the target's fields. unbind nulls the same eleven fields and then drops the target, and it may
 * be called only once.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ChooseTypeFragment$$ViewBinder<T extends ChooseTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TypeViewUnbinder<>(target, finder, source);
  }

  protected static class TypeViewUnbinder<T extends ChooseTypeFragment> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws when an id is absent or the view is of another type, so
     * construction stops at the first bad view and later fields stay unset.
     */
    protected TypeViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mGuimiLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_guimi_ll, "field 'mGuimiLl'", LinearLayout.class);
      target.mGuimiTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_guimi_tv, "field 'mGuimiTv'", TextView.class);
      target.mCoupleLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_couple_ll, "field 'mCoupleLl'", LinearLayout.class);
      target.mCoupleTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_couple_tv, "field 'mCoupleTv'", TextView.class);
      target.mPersonLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_personcenter_ll, "field 'mPersonLl'", LinearLayout.class);
      target.mPersonTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_personcenter_tv, "field 'mPersonTv'", TextView.class);
      target.mPetLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_animalpet_ll, "field 'mPetLl'", LinearLayout.class);
      target.mPetTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_animalpet_tv, "field 'mPetTv'", TextView.class);
      target.mChildrenLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_children_ll, "field 'mChildrenLl'", LinearLayout.class);
      target.mChildrenTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_children_tv, "field 'mChildrenTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check makes a second unbind throw, since the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGuimiLl = null;
      target.mGuimiTv = null;
      target.mCoupleLl = null;
      target.mCoupleTv = null;
      target.mPersonLl = null;
      target.mPersonTv = null;
      target.mPetLl = null;
      target.mPetTv = null;
      target.mChildrenLl = null;
      target.mChildrenTv = null;
      target.mTitleTv = null;

      // Clearing target last leaves the unbinder holding no reference to the fragment once done.
      this.target = null;
    }
  }
}
