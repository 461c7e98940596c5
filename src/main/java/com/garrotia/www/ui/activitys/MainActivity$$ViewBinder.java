/*
 * Binds MainActivity's five tab views and sends their clicks to the activity's single onClick.
 * bind returns a new TabViewUnbinder, and the binding work happens in its constructor: it looks up
 * each required view, casts it into the matching target field, keeps its own reference to the view
 * and attaches a debouncing click listener. unbind later clears the target fields and detaches
 * every listener, and it may run only once for each binding.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.MainTab;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a separate unbinder that holds its own view references, so each binding
    // must be released through the unbinder that call returned.
    return new MainActivity$$ViewBinder.TabViewUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the raw View for each tab so that unbind can detach its listener without going through
   * the target's fields. target is set to null once unbinding finishes, and a second unbind uses
   * that to detect the repeat call.
   */
  protected static class TabViewUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    private View tabShotView;

    private View tabOrderView;

    private View tabRankView;

    private View tabMineView;

    private View tabShotCameraView;

    protected TabViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails instead of returning null when the id is missing, so a layout that
      // lacks any of these five ids fails when binding starts rather than on a later click.
      view = finder.findRequiredView(source, R.id.tab_shot, "field 'tabShot' and method 'onClick'");
      target.tabShot = finder.castView(view, R.id.tab_shot, "field 'tabShot'");
      tabShotView = view;
      // The debouncing listener suppresses rapid repeat clicks, so fast double taps do not switch
      // tabs twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All five listeners call the same onClick, which tells the tabs apart by view id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_order, "field 'tabOrder' and method 'onClick'");
      target.tabOrder = finder.castView(view, R.id.tab_order, "field 'tabOrder'");
      tabOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_rank, "field 'tabRank' and method 'onClick'");
      target.tabRank = finder.castView(view, R.id.tab_rank, "field 'tabRank'");
      tabRankView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onClick'");
      target.tabMine = finder.castView(view, R.id.tab_mine, "field 'tabMine'");
      tabMineView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tab_shot_camera, "field 'tabShotCamera' and method 'onClick'");
      target.tabShotCamera = finder.castView(view, R.id.tab_shot_camera, "field 'tabShotCamera'");
      tabShotCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind leaves target null, so a second call on the same unbinder is rejected
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabShot = null;
      target.tabOrder = null;
      target.tabRank = null;
      target.tabMine = null;
      target.tabShotCamera = null;

      // Listeners are removed before the references are dropped, so a view that outlives the
      // activity no longer calls back into it.
      tabShotView.setOnClickListener(null);
      tabShotView = null;
      tabOrderView.setOnClickListener(null);
      tabOrderView = null;
      tabRankView.setOnClickListener(null);
      tabRankView = null;
      tabMineView.setOnClickListener(null);
      tabMineView = null;
      tabShotCameraView.setOnClickListener(null);
      tabShotCameraView = null;

      // Cleared last, after every other step has completed, so this unbinder is marked as used
      // only once the unbinding is finished.
      this.target = null;
    }
  }
}
