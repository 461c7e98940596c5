/*
 * Connects the views of the AbDetailActivity layout to the activity's fields and later releases
 * them. bind passes the finder, target and source to a new unbinder. Its constructor looks up each
 * view by id and stores it on the target. unbind clears the same eight fields and drops the
 * target, so the two calls must run in that order and unbind only once.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class AbDetailActivity$$ViewBinder<T extends AbDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AbDetailViewUnbinder<>(target, finder, source);
  }

  protected static class AbDetailViewUnbinder<T extends AbDetailActivity> implements Unbinder {
    protected T target;

    protected AbDetailViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with an error naming the quoted field if the id is absent or
      // the view has another type, so the layout and the field types must stay in step.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTrueBackIv = finder.findRequiredViewAsType(source, R.id.back_iv_image, "field 'mTrueBackIv'", ImageView.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.abdetail_lv, "field 'mListView'", ListView.class);
      target.allRlTitle = finder.findRequiredViewAsType(source, R.id.all_rl_title, "field 'allRlTitle'", RelativeLayout.class);
      // titleLine is a plain View, so a lookup without a type check is enough.
      view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
      target.titleLine = view;
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call ends up here, because the first call sets the target reference to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mTrueBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mListView = null;
      target.allRlTitle = null;
      target.titleLine = null;

      this.target = null;
    }
  }
}
