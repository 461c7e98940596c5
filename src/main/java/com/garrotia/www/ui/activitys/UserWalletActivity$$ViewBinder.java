/*
 * Binds three views of a UserWalletActivity to its fields and clears them again. bind only creates
 * an InnerUnbinder, and its constructor does the lookups, so the fields are set once bind returns.
 * The returned Unbinder keeps the target until unbind nulls the fields.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.MyPullRefreshListView;

public class UserWalletActivity$$ViewBinder<T extends UserWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new UserWalletActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserWalletActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRefreshListView = finder.findRequiredViewAsType(source, R.id.redpacket_refresh_lv, "field 'mRefreshListView'", MyPullRefreshListView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
      target.mPlayAgentTv = finder.findRequiredViewAsType(source, R.id.play_redpacket_tv, "field 'mPlayAgentTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call lands here and throws; each
      // unbinder is good for one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshListView = null;
      target.mBackIv = null;
      target.mPlayAgentTv = null;

      this.target = null;
    }
  }
}
