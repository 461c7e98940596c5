/*
 * Fills the four view fields of a SchoolShotFragment from its layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails with the quoted field name
 * if the view is missing or has another type. No listeners are attached here, because the
 * fragment's initData sets up its own clicks. unbind nulls the fields and then target, so a second
 * call throws.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class SchoolShotFragment$$ViewBinder<T extends SchoolShotFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SchoolShotFragmentViewBinderImpl<T>(target, finder, source);
    }

    protected static class SchoolShotFragmentViewBinderImpl<T extends SchoolShotFragment> implements Unbinder {
        protected T target;

        protected SchoolShotFragmentViewBinderImpl(T target, Finder finder, Object source) {
            this.target = target;

            target.mRefreshLv = finder.findRequiredViewAsType(source, R.id.birth_shot_refresh_lv, "field 'mRefreshLv'", PullToRefreshListView.class);
            target.mRightNowShotTv = finder.findRequiredViewAsType(source, R.id.rightnow_shot_tv, "field 'mRightNowShotTv'", TextView.class);
            target.mLocation = finder.findRequiredViewAsType(source, R.id.location_ll_new_sxp, "field 'mLocation'", LinearLayout.class);
            target.mLocationTv = finder.findRequiredViewAsType(source, R.id.showlocal_tv_new_sxp, "field 'mLocationTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After unbind the fragment no longer holds these views.
            target.mRefreshLv = null;
            target.mRightNowShotTv = null;
            target.mLocation = null;
            target.mLocationTv = null;

            this.target = null;
        }
    }
}
