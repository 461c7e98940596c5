/*
 * Binds five views of the map fragment. The unbinder's constructor looks up the back icon, title,
 * share icon, location button and map view by id and stores them in the target. unbind sets those
 * same fields to null and drops the target, so a second unbind throws.
 */
package com.garrotia.www.ui.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garrotia.www.R;

public class PlayShotFragment$$ViewBinder<T extends PlayShotFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends PlayShotFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when an id is missing or its view has another type, so the
      // layout must contain all five.
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv_image, "field 'backIv'", ImageView.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.mLocationBtn = finder.findRequiredViewAsType(source, R.id.play_shot_location_button, "field 'mLocationBtn'", ImageView.class);
      target.mMapView = finder.findRequiredViewAsType(source, R.id.play_shot_map, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.shareIv = null;
      target.mLocationBtn = null;
      target.mMapView = null;

      this.target = null;
    }
  }
}
