/*
 * Binds the album screen's six views onto an AlbumActivity's fields and clears them again. bind
 * creates an AlbumActivityBinding, whose constructor looks up each view by id in source and
 * assigns it to the target. unbind nulls the same fields and drops the target, so each binding can
 * be unbound only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AlbumActivityBinding<>(target, finder, source);
  }

  protected static class AlbumActivityBinding<T extends AlbumActivity> implements Unbinder {
    protected T target;

    protected AlbumActivityBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted field description if the id is missing or the
      // view has another type, so the layout must contain every one of these ids.
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.titleLine = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
      target.listLvAlbum = finder.findRequiredViewAsType(source, R.id.list_lv_album, "field 'listLvAlbum'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.titleLine = null;
      target.listLvAlbum = null;

      this.target = null;
    }
  }
}
