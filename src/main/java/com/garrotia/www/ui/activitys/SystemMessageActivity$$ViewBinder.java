/*
 * Assigns the five views of the message list screen to a SystemMessageActivity and releases them.
 * bind creates a SystemMessageUnbinder whose constructor performs every required lookup at once;
 * unbind nulls those fields and its own target, so it succeeds only once per bind.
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

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new SystemMessageUnbinder<>(target, finder, source);
    }

    protected static class SystemMessageUnbinder<T extends SystemMessageActivity> implements Unbinder {
        protected T target;

        protected SystemMessageUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
            target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
            // The list must be a PullToRefreshListView; a view of another type or a missing id
            // makes the lookup fail, with the quoted field name in the error.
            target.mListView = finder.findRequiredViewAsType(source, R.id.system_lv, "field 'mListView'", PullToRefreshListView.class);
            target.mDefaultTv = finder.findRequiredViewAsType(source, R.id.default_tv, "field 'mDefaultTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target shows the bindings were already cleared, so the second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBackIv = null;
            target.mTitleTv = null;
            target.mShareIv = null;
            target.mListView = null;
            target.mDefaultTv = null;

            this.target = null;
        }
    }
}
