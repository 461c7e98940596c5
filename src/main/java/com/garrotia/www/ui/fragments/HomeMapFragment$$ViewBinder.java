/*
 * Connects a HomeMapFragment to its layout: the constructor looks up eight views in source by ID
 * and stores them in the fragment's fields, then routes clicks on two more views to the fragment's
 * onClick. bind hands all of this to HomeMapUnbinder, whose unbind nulls those fields and detaches
 * both listeners, and must run only once per bind.
 */
package com.garrotia.www.ui.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

public class HomeMapFragment$$ViewBinder<T extends HomeMapFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomeMapUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two clicked views between bind and unbind; a null target doubles as
   * the flag that unbind has already run.
   */
  protected static class HomeMapUnbinder<T extends HomeMapFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set below; the fragment has no field for this
     * view.
     */
    private View mapLayoutView;

    private View locationButtonView;

    protected HomeMapUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a missing ID or wrong view type fails here at bind time
      // instead of leaving a null field; the quoted text names the field in that error.
      target.mMapView = finder.findRequiredViewAsType(source, R.id.home_amap, "field 'mMapView'", MapView.class);
      target.meisheType = finder.findRequiredViewAsType(source, R.id.meishe_type, "field 'meisheType'", LinearLayout.class);
      target.meisheTypeGroup = finder.findRequiredViewAsType(source, R.id.meishe_type_group, "field 'meisheTypeGroup'", HorizontalScrollView.class);
      target.mRlCellout = finder.findRequiredViewAsType(source, R.id.m_rl_cellout, "field 'mRlCellout'", RelativeLayout.class);
      target.mCivMapHead = finder.findRequiredViewAsType(source, R.id.m_civ_map_head, "field 'mCivMapHead'", CircleImageView.class);
      target.mTvCelloutUn = finder.findRequiredViewAsType(source, R.id.m_tv_cellout_un, "field 'mTvCelloutUn'", TextView.class);
      target.mTvCelloutIntroduction = finder.findRequiredViewAsType(source, R.id.m_tv_cellout_introduction, "field 'mTvCelloutIntroduction'", TextView.class);
      target.mRlCelloutGroup = finder.findRequiredViewAsType(source, R.id.m_rl_cellout_group, "field 'mRlCelloutGroup'", RelativeLayout.class);
      mapLayoutView = finder.findRequiredView(source, R.id.m_rl_map_layout, "method 'onClick'");
      // The debouncing listener filters rapid repeat taps before forwarding the view to
      // target.onClick.
      mapLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      locationButtonView = finder.findRequiredView(source, R.id.m_iv_location_button, "method 'onClick'");
      locationButtonView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.meisheType = null;
      target.meisheTypeGroup = null;
      target.mRlCellout = null;
      target.mCivMapHead = null;
      target.mTvCelloutUn = null;
      target.mTvCelloutIntroduction = null;
      target.mRlCelloutGroup = null;

      // Listeners are cleared before the references are dropped, because each anonymous listener
      // captures target and would keep the fragment reachable from the views.
      mapLayoutView.setOnClickListener(null);
      mapLayoutView = null;
      locationButtonView.setOnClickListener(null);
      locationButtonView = null;

      this.target = null;
    }
  }
}
