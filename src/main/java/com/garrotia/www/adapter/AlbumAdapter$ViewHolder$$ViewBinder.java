/*
 * Binds the five views of AlbumAdapter.ViewHolder by resource id, and clears them again. bind
 * returns an Unbinder whose constructor looks up each view as its required type. Its unbind nulls
 * those same fields and then its own target, so bindings can be cleared once only; a second unbind
 * throws IllegalStateException.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends com.garrotia.www.adapter.AlbumAdapter.ViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AlbumViewHolderUnbinder<>(target, finder, source);
  }

  protected static class AlbumViewHolderUnbinder<T extends com.garrotia.www.adapter.AlbumAdapter.ViewHolder> implements
      Unbinder {
    protected T target;

    protected AlbumViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is what the lookup reports if the id is absent from the row or the
      // view has another type.
      target.addressTvAlbumuser = finder.findRequiredViewAsType(source, R.id.address_tv_albumuser, "field 'addressTvAlbumuser'", TextView.class);
      target.timeTvAlbumuser = finder.findRequiredViewAsType(source, R.id.time_tv_albumuser, "field 'timeTvAlbumuser'", TextView.class);
      target.picAlbum = finder.findRequiredViewAsType(source, R.id.pic_album, "field 'picAlbum'", ImageView.class);
      target.picAlbum1 = finder.findRequiredViewAsType(source, R.id.pic_album1, "field 'picAlbum1'", ImageView.class);
      target.downloadIv = finder.findRequiredViewAsType(source, R.id.download_iv, "field 'downloadIv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.addressTvAlbumuser = null;
      target.timeTvAlbumuser = null;
      target.picAlbum = null;
      target.picAlbum1 = null;
      target.downloadIv = null;

      // Dropping the target is what the null check at the top of unbind detects on a repeated
      // call.
      this.target = null;
    }
  }
}
