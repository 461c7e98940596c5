/*
 * Binds MapActivity's four view fields to their layout ids and clears them on unbind. Each view is
 * looked up as required and type-checked, so a missing id or a wrong type fails at bind time.
 * unbind nulls the fields and then the target, so a repeated call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garrotia.www.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new MapActivityUnbinder<>(target, finder, source);
  }

  protected static class MapActivityUnbinder<T extends MapActivity> implements Unbinder {
    protected T target;

    protected MapActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
      // back_iv is bound as a RelativeLayout here, so the layout has to use that view type for
      // this id.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mShareIv = null;

      this.target = null;
    }
  }
}
