/*
 * Connects SysFragment's four title views to views found by id and routes their clicks to the
 * fragment's two onClick overloads. The constructor looks up each view once, casts it into the
 * matching field and gives it a DebouncingOnClickListener, which ignores rapid repeat clicks. The
 * city view calls the no-argument onClick, and the three tab titles call onClick(View). unbind
 * clears the fields, detaches every listener and drops the target, so it can run only once.
 */
package com.garrotia.www.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class SysFragment$$ViewBinder<T extends SysFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SysFragmentBinder<>(target, finder, source);
  }

  protected static class SysFragmentBinder<T extends SysFragment> implements Unbinder {
    protected T target;

    /**
     * The raw views are kept here so unbind can remove their listeners after the target's fields
     * have been cleared.
     */
    private View meisheTvCityView;

    private View paihangView;

    private View zuopinView;

    private View sysView;

    protected SysFragmentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One findRequiredView lookup serves both the field assignment and the listener. castView
      // checks that the view fits the field's type.
      view = finder.findRequiredView(source, R.id.meishe_tv_city, "field 'meisheTvCity' and method 'onClick'");
      target.meisheTvCity = finder.castView(view, R.id.meishe_tv_city, "field 'meisheTvCity'");
      meisheTvCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The city view goes to the no-argument onClick, which opens the city picker.
          target.onClick();
        }
      });
      view = finder.findRequiredView(source, R.id.paihang_tv_title, "field 'paihang' and method 'onClick'");
      target.paihang = finder.castView(view, R.id.paihang_tv_title, "field 'paihang'");
      paihangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The tab titles pass the clicked view, so onClick(View) can choose a tab by its id.
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.zuopin_tv_title, "field 'zuopin' and method 'onClick'");
      target.zuopin = finder.castView(view, R.id.zuopin_tv_title, "field 'zuopin'");
      zuopinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.sysph_tv_title, "field 'sys' and method 'onClick'");
      target.sys = finder.castView(view, R.id.sysph_tv_title, "field 'sys'");
      sysView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is refused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.meisheTvCity = null;
      target.paihang = null;
      target.zuopin = null;
      target.sys = null;

      // Listeners are removed before the references are dropped, so the views no longer call into
      // the fragment after unbinding.
      meisheTvCityView.setOnClickListener(null);
      meisheTvCityView = null;
      paihangView.setOnClickListener(null);
      paihangView = null;
      zuopinView.setOnClickListener(null);
      zuopinView = null;
      sysView.setOnClickListener(null);
      sysView = null;

      this.target = null;
    }
  }
}
