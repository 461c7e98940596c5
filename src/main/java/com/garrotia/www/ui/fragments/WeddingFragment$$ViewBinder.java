/*
 * Binds seven layout views into the package-visible fields of a WeddingFragment, and later clears
 * them. bind hands the work to ViewUnbinder. Its constructor looks up each view by id in the given
 * source and casts it, and its unbind nulls the same fields. Any bound field added to or removed
 * from the fragment must change both lists together.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class WeddingFragment$$ViewBinder<T extends WeddingFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run inside the constructor, so the returned unbinder already holds a fully
        // bound target.
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends WeddingFragment> implements Unbinder {
        protected T target;

        /**
         * Every lookup is required. The field name is passed as the description for the lookup's
         * failure, so a layout missing any of these ids, or holding a view of another type, fails
         * here instead of leaving a null field.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mRefreshLv = finder.findRequiredViewAsType(source, R.id.wedding_refresh_lv,
                    "field 'mRefreshLv'", PullToRefreshListView.class);
            target.mShowlocalTv = finder.findRequiredViewAsType(source, R.id.showlocal_tv_new_sxp,
                    "field 'mShowlocalTv'", TextView.class);
            target.mIWantShotLl = finder.findRequiredViewAsType(source, R.id.i_want_shot_ll,
                    "field 'mIWantShotLl'", LinearLayout.class);
            target.mLocationLl = finder.findRequiredViewAsType(source, R.id.location_ll_new_sxp,
                    "field 'mLocationLl'", LinearLayout.class);
            target.rightnowShotTv = finder.findRequiredViewAsType(source, R.id.rightnow_shot_tv,
                    "field 'rightnowShotTv'", TextView.class);
            target.mOnlyLocationLl = finder.findRequiredViewAsType(source, R.id.only_location_ll,
                    "field 'mOnlyLocationLl'", LinearLayout.class);
            target.mCanSponsorLl = finder.findRequiredViewAsType(source, R.id.location_sponsor_ll,
                    "field 'mCanSponsorLl'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, so each unbinder can be cleared
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mRefreshLv = null;
            target.mShowlocalTv = null;
            target.mIWantShotLl = null;
            target.mLocationLl = null;
            target.rightnowShotTv = null;
            target.mOnlyLocationLl = null;
            target.mCanSponsorLl = null;
            // Dropping the reference after nulling the fields marks this unbinder as spent and
            // stops it holding on to the fragment.
            this.target = null;
        }
    }
}
