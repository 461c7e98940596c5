package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

/**
 * Binds the image and two text views of an OldListAdapter.ViewHolder by id, and nulls them again
 * on unbind. A second unbind throws because target is already cleared.
 */
public class OldListAdapter$ViewHolder$$ViewBinder<T extends OldListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new OldListViewUnbinder<>(target, finder, source);
  }

  protected static class OldListViewUnbinder<T extends OldListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected OldListViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imgIvVp2 = finder.findRequiredViewAsType(source, R.id.img_iv_vp2, "field 'imgIvVp2'", ImageView.class);
      target.addressTvNewsxp2 = finder.findRequiredViewAsType(source, R.id.address_tv_newsxp2, "field 'addressTvNewsxp2'", TextView.class);
      target.personTvNewsxp2 = finder.findRequiredViewAsType(source, R.id.person_tv_newsxp2, "field 'personTvNewsxp2'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imgIvVp2 = null;
      target.addressTvNewsxp2 = null;
      target.personTvNewsxp2 = null;

      this.target = null;
    }
  }
}
