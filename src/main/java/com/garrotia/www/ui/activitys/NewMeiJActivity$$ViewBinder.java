/*
 * Attaches four views of the activity to its fields and detaches them again. bind returns an
 * unbinder whose constructor looks up each view by id in the source and casts it to the field's
 * type. unbind later nulls those fields and drops the target.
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

public class NewMeiJActivity$$ViewBinder<T extends NewMeiJActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MeiJUnbinder<T>(target, finder, source);
    }

    protected static class MeiJUnbinder<T extends NewMeiJActivity> implements Unbinder {
        protected T target;

        protected MeiJUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
            target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
            // The list field is looked up under the id test, which is the same id the activity's
            // annotation names.
            target.mListView = finder.findRequiredViewAsType(source, R.id.test, "field 'mListView'", PullToRefreshListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of passing
            // silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBackIv = null;
            target.mTitleTv = null;
            target.mShareIv = null;
            target.mListView = null;

            this.target = null;
        }
    }
}
