/*
 * Connects ChakanActivity's five view fields to views in its layout by id and later clears them.
 * bind creates a ViewUnbinder whose constructor looks up and casts each view and writes it into
 * the activity. unbind sets the same five fields to null and drops the activity reference. A
 * second unbind throws because the target is already gone.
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

public class ChakanActivity$$ViewBinder<T extends ChakanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ChakanActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The back control is bound as a RelativeLayout, so the layout must use that type under this
      // id or the lookup fails.
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_lv_chankanmore, "field 'mListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind fails here because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.mListView = null;

      // Cleared last so the unbinder stops keeping the activity reachable.
      this.target = null;
    }
  }
}
