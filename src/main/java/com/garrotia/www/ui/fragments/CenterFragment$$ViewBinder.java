/*
 * Wires CenterFragment's two title text views and three click targets to the inflated layout, and
 * undoes that wiring on request. bind hands the work to the nested unbinder. Its constructor looks
 * up each view by id in source, stores two of them into the fragment's fields, and routes clicks
 * on all three to the fragment's single onClick. The unbinder keeps its own references to the
 * three views so unbind can detach their listeners. unbind may run once; a second call finds
 * target null and throws.
 */
package com.garrotia.www.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class CenterFragment$$ViewBinder<T extends CenterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens entirely in the constructor, so the returned Unbinder is the only handle for
    // releasing it.
    return new CenterFragmentViewUnbinder<>(target, finder, source);
  }

  protected static class CenterFragmentViewUnbinder<T extends CenterFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still reach each view, including the city
     * button, which has no field on the fragment.
     */
    private View homeTitleMeijuView;

    private View homeTitleMeisheView;

    private View mainButtonCityView;

    protected CenterFragmentViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent; the description string only shows up in that
      // error message.
      view = finder.findRequiredView(source, R.id.home_title_meiju, "field 'homeTitleMeiju' and method 'onClick'");
      target.homeTitleMeiju = finder.castView(view, R.id.home_title_meiju, "field 'homeTitleMeiju'");
      homeTitleMeijuView = view;
      // The debouncing listener filters out rapid repeat clicks before forwarding through doClick.
      // onClick tells the three views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.home_title_meishe, "field 'homeTitleMeishe' and method 'onClick'");
      target.homeTitleMeishe = finder.castView(view, R.id.home_title_meishe, "field 'homeTitleMeishe'");
      homeTitleMeisheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // main_buttoncity is looked up only for its click handler; no fragment field receives it.
      view = finder.findRequiredView(source, R.id.main_buttoncity, "method 'onClick'");
      mainButtonCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.homeTitleMeiju = null;
      target.homeTitleMeishe = null;

      // Clearing the listeners drops the views' hold on the anonymous listeners, which capture
      // target.
      homeTitleMeijuView.setOnClickListener(null);
      homeTitleMeijuView = null;
      homeTitleMeisheView.setOnClickListener(null);
      homeTitleMeisheView = null;
      mainButtonCityView.setOnClickListener(null);
      mainButtonCityView = null;

      // Clearing target last makes any further unbind call throw.
      this.target = null;
    }
  }
}
