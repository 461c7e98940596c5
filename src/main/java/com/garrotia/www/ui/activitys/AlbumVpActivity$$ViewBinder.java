/*
 * Binds the album screen's pager and dot-indicator row from the given source into the activity's
 * fields when bind runs, and nulls them again when the returned Unbinder is called.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class AlbumVpActivity$$ViewBinder<T extends AlbumVpActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AlbumVpUnbinder<>(target, finder, source);
  }

  protected static class AlbumVpUnbinder<T extends AlbumVpActivity> implements Unbinder {
    protected T target;

    protected AlbumVpUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the source or the view has another
      // type, so a layout without these views fails at bind time instead of later.
      target.vpAlbum = finder.findRequiredViewAsType(source, R.id.vp_album, "field 'vpAlbum'", ViewPager.class);
      target.llpointsAlbum = finder.findRequiredViewAsType(source, R.id.llpoints_album, "field 'llpointsAlbum'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding may happen only once; a second call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vpAlbum = null;
      target.llpointsAlbum = null;

      this.target = null;
    }
  }
}
