/*
 * Binds the views of MyActivitiesActivity from a Finder source into its fields and wires the
 * create button's click to the activity's onClick. The returned Unbinder later nulls those fields
 * and removes the listener. bind only builds the unbinder, and its constructor does every lookup,
 * so unbind follows a bind and can run once.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class MyActivitiesActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.MyActivitiesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityViewsUnbinder<>(target, finder, source);
  }

  protected static class ActivityViewsUnbinder<T extends com.garrotia.www.ui.activitys.MyActivitiesActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View clickView;

    protected ActivityViewsUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.myactivity_plv, "field 'mListView'", PullToRefreshListView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mActTv = finder.findRequiredViewAsType(source, R.id.create_act_tv, "field 'mActTv'", TextView.class);
      target.mNoActivityLl = finder.findRequiredViewAsType(source, R.id.no_activity_ll, "field 'mNoActivityLl'", RelativeLayout.class);
      target.titleLine = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
      // Looked up as a plain View first, so the same instance can be cast into the field, stored
      // for unbind and given the listener. A missing id fails here with the quoted field and
      // method description.
      View view = finder.findRequiredView(source, R.id.toQd_icreate_act, "field 'toQdIcreateAct' and method 'onClick'");
      target.toQdIcreateAct = finder.castView(view, R.id.toQd_icreate_act, "field 'toQdIcreateAct'");
      clickView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so quick repeat taps do not reach onClick again.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mActTv = null;
      target.mNoActivityLl = null;
      target.titleLine = null;
      target.toQdIcreateAct = null;

      // Clearing the listener drops the anonymous listener's reference to target along with the
      // view's.
      clickView.setOnClickListener(null);
      clickView = null;

      this.target = null;
    }
  }
}
