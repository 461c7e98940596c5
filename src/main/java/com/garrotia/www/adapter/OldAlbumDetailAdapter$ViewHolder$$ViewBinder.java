/*
 * Binds the single image view of an OldAlbumDetailAdapter.ViewHolder by id and later releases it.
 * The constructor stores the required view on the holder, and unbind nulls it.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class OldAlbumDetailAdapter$ViewHolder$$ViewBinder<T extends OldAlbumDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new OldAlbumDetailViewUnbinder<>(target, finder, source);
  }

  protected static class OldAlbumDetailViewUnbinder<T extends OldAlbumDetailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected OldAlbumDetailViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.picsIvTaotu = finder.findRequiredViewAsType(source, R.id.pics_iv_taotu, "field 'picsIvTaotu'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Clearing target at the end makes any repeated unbind throw here, so each unbinder releases
      // its holder only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.picsIvTaotu = null;

      this.target = null;
    }
  }
}
