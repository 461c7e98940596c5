/*
 * Binds ChooseFineTypeFragment's five type rows, their five labels and its title view, looking
 * each one up by id in the inflated layout; unbind nulls them all again. Unlike the center
 * fragment's binder, it sets no click listeners; the fragment attaches those itself. The
 * constructor assigns every field before returning. unbind may run once; a second call throws.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ChooseFineTypeFragment$$ViewBinder<T extends ChooseFineTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChooseFineTypeFragmentViewUnbinder<>(target, finder, source);
  }

  protected static class ChooseFineTypeFragmentViewUnbinder<T extends ChooseFineTypeFragment> implements Unbinder {
    protected T target;

    protected ChooseFineTypeFragmentViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The fragment pairs each LinearLayout with its TextView by list position, so a row's layout
      // id and label id must belong to the same row in the layout.
      target.mGuimiLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_guimi_ll, "field 'mGuimiLl'", LinearLayout.class);
      target.mGuimiTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_guimi_tv, "field 'mGuimiTv'", TextView.class);
      target.mCoupleLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_couple_ll, "field 'mCoupleLl'", LinearLayout.class);
      target.mCoupleTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_couple_tv, "field 'mCoupleTv'", TextView.class);
      target.mPersonShapeLl = finder.findRequiredViewAsType(source, R.id.fine_choosetype_personshape_ll, "field 'mPersonShapeLl'", LinearLayout.class);
      target.mPersonShapeTv = finder.findRequiredViewAsType(source, R.id.fine_choosetype_personshape_tv, "field 'mPersonShapeTv'", TextView.class);
      target.mChildrenLl = finder.findRequiredViewAsType(source, R.id.fine_choosetype_children_ll, "field 'mChildrenLl'", LinearLayout.class);
      target.mChildrenTv = finder.findRequiredViewAsType(source, R.id.fine_choosetype_children_tv, "field 'mChildrenTv'", TextView.class);
      target.mPetLl = finder.findRequiredViewAsType(source, R.id.fine_choosetype_pet_ll, "field 'mPetLl'", LinearLayout.class);
      target.mPetTv = finder.findRequiredViewAsType(source, R.id.fine_choosetype_pet_tv, "field 'mPetTv'", TextView.class);
      // title is the view the fragment shakes on TokenBean events.
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGuimiLl = null;
      target.mGuimiTv = null;
      target.mCoupleLl = null;
      target.mCoupleTv = null;
      target.mPersonShapeLl = null;
      target.mPersonShapeTv = null;
      target.mChildrenLl = null;
      target.mChildrenTv = null;
      target.mPetLl = null;
      target.mPetTv = null;
      target.mTitleTv = null;

      // Dropping the target reference releases the fragment; its fields were nulled above.
      this.target = null;
    }
  }
}
