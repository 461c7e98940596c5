/*
 * Looks up the five views of NeedKnowActivity from a Finder source and assigns them to its fields,
 * and the returned Unbinder nulls the same fields. No listeners are attached here, so unbinding
 * only clears references.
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

public class NeedKnowActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.NeedKnowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new NeedKnowViewsUnbinder<>(target, finder, source);
  }

  protected static class NeedKnowViewsUnbinder<T extends com.garrotia.www.ui.activitys.NeedKnowActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails at bind time if the id is missing or the view has another type, and the
     * error names the field.
     */
    protected NeedKnowViewsUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mWebView = finder.findRequiredViewAsType(source, R.id.playmeibao_wv, "field 'mWebView'", WebView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws, because target is set to null at the end of the first call.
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
