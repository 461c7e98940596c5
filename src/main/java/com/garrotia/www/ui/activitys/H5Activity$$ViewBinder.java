/*
 * Binds the five annotated views of H5Activity: the web view, back area, complete text, title text
 * and share icon. Each is looked up by id with Butter Knife's Finder and cast to the declared
 * type. unbind sets them all to null and drops the target reference. Every lookup is required, so
 * a layout missing any of these ids fails during bind.
 */
package com.garrotia.www.ui.activitys;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new H5Unbinder<>(target, finder, source);
  }

  protected static class H5Unbinder<T extends H5Activity> implements Unbinder {
    protected T target;

    protected H5Unbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mWebView = finder.findRequiredViewAsType(source, R.id.playmeibao_wv, "field 'mWebView'", WebView.class);
      // mBackIv is looked up as a RelativeLayout, which matches the type the field is declared
      // with in H5Activity.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A repeated unbind throws, because the first call already cleared the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;
      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;

      this.target = null;
    }
  }
}
