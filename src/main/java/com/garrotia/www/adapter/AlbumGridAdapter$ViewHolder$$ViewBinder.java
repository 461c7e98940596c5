/*
 * Binds the single image view of AlbumGridAdapter.ViewHolder by resource id and clears it again.
 * bind returns an Unbinder that looks up pic_iv_gridsys as an ImageView. unbind nulls that field
 * and then its own target, so a second unbind throws IllegalStateException.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class AlbumGridAdapter$ViewHolder$$ViewBinder<T extends com.garrotia.www.adapter.AlbumGridAdapter.ViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new GridViewHolderUnbinder<>(target, finder, source);
  }

  protected static class GridViewHolderUnbinder<T extends com.garrotia.www.adapter.AlbumGridAdapter.ViewHolder> implements
      Unbinder {
    protected T target;

    protected GridViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.picIvGridsys = finder.findRequiredViewAsType(source, R.id.pic_iv_gridsys, "field 'picIvGridsys'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.picIvGridsys = null;

      // Clearing the target is what the null check above detects on a repeated call.
      this.target = null;
    }
  }
}
