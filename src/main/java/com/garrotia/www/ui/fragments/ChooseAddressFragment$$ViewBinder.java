/*
 * Looks up the map image, title and chosen-address text views by id in the inflated layout and
 * assigns them to ChooseAddressFragment's fields, then nulls them on unbind.
 */
package com.garrotia.www.ui.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ChooseAddressFragment$$ViewBinder<T extends ChooseAddressFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChooseAddressFragmentViewUnbinder<>(target, finder, source);
  }

  protected static class ChooseAddressFragmentViewUnbinder<T extends ChooseAddressFragment> implements Unbinder {
    protected T target;

    protected ChooseAddressFragmentViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if an id is missing or the view is not of the given class,
      // so a layout mismatch shows at bind time.
      target.mMapIv = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapIv'", ImageView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
      target.mPlaceNameTv = finder.findRequiredViewAsType(source, R.id.choosed_address_tv, "field 'mPlaceNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapIv = null;
      target.mTitleTv = null;
      target.mPlaceNameTv = null;

      // Nulling target marks the bindings as released.
      this.target = null;
    }
  }
}
