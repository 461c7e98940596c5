/*
 * Links the five views that UserDetailActivity uses to its layout and clears them again. The
 * constructor looks up each view by id on source, checks its type and stores it in the activity's
 * field. unbind nulls the same five fields. Because it also drops its own target, a second unbind
 * call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BindingUnbinder<>(target, finder, source);
    }

    protected static class BindingUnbinder<T extends UserDetailActivity> implements Unbinder {
        protected T target;

        protected BindingUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: when the id is missing or the view has another type, the
            // finder fails with the quoted field name.
            target.mListView = finder.findRequiredViewAsType(source, R.id.userDetail_lv, "field 'mListView'", ListView.class);
            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
            target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
            target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mListView = null;
            target.mBackIv = null;
            target.mCompleteTv = null;
            target.mTitleTv = null;
            target.mShareIv = null;

            this.target = null;
        }
    }
}
