/*
 * Attaches six views of the past-activity list screen to its fields and detaches them again. The
 * unbinder's constructor looks up each view by id in the source and casts it to the field's type.
 * unbind nulls the same six fields and then the target.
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

public class NewOldActListActivity$$ViewBinder<T extends NewOldActListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new OldActListUnbinder<T>(target, finder, source);
    }

    protected static class OldActListUnbinder<T extends NewOldActListActivity> implements Unbinder {
        protected T target;

        protected OldActListUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
            target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
            target.mPullLv = finder.findRequiredViewAsType(source, R.id.oldact_lv, "field 'mPullLv'", PullToRefreshListView.class);
            // localTv is bound to the id needtoknow_tv and mShotHereTv to here_old. Because field
            // and id names differ, both must be changed together.
            target.localTv = finder.findRequiredViewAsType(source, R.id.needtoknow_tv, "field 'localTv'", TextView.class);
            target.mShotHereTv = finder.findRequiredViewAsType(source, R.id.here_old, "field 'mShotHereTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbinding clears the stored target, so the unbinder works once and a second call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBackIv = null;
            target.mTitleTv = null;
            target.mShareIv = null;
            target.mPullLv = null;
            target.localTv = null;
            target.mShotHereTv = null;

            this.target = null;
        }
    }
}
