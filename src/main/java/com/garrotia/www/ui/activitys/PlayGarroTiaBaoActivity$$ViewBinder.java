/*
 * Butter Knife view binder for PlayGarroTiaBaoActivity. bind returns an unbinder whose constructor
 * finds five views by ID in the source and writes them into the activity's fields, throwing if a
 * view is missing or of the wrong class. Its unbind sets all five fields back to null.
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

public class PlayGarroTiaBaoActivity$$ViewBinder<T extends PlayGarroTiaBaoActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new PlayGarroTiaBaoUnbinder<T>(target, finder, source);
    }

    protected static class PlayGarroTiaBaoUnbinder<T extends PlayGarroTiaBaoActivity> implements Unbinder {
        protected T target;

        protected PlayGarroTiaBaoUnbinder(T target, Finder finder, Object source) {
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
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mWebView = null;
            target.mBackIv = null;
            target.mCompleteTv = null;
            target.mTitleTv = null;
            target.mShareIv = null;

            // Cleared last, so the check above catches any later call.
            this.target = null;
        }
    }
}
