/*
 * Looks up the six view fields of NewSxpFragment in a layout source and assigns them, then clears
 * them again on unbind. bind builds a FragmentBinding, which fills the fields in its constructor;
 * its unbind nulls them and may run only once per binding.
 */
package com.garrotia.www.ui.fragments;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.ui.views.GifView;

public class NewSxpFragment$$ViewBinder<T extends NewSxpFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder keeps the target so the same fields can be cleared later.
        return new FragmentBinding<>(target, finder, source);
    }

    protected static class FragmentBinding<T extends NewSxpFragment> implements Unbinder {
        protected T target;

        /**
         * Each lookup must find a view with the given id and type; the quoted field name is the
         * text Butter Knife puts in its error when the view is absent.
         */
        protected FragmentBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.mLocation = finder.findRequiredViewAsType(source, R.id.location_ll_new_sxp, "field 'mLocation'", LinearLayout.class);
            target.mLocalShow = finder.findRequiredViewAsType(source, R.id.showlocal_tv_new_sxp, "field 'mLocalShow'", TextView.class);
            target.wantShotTv = finder.findRequiredViewAsType(source, R.id.i_want_shot_tv, "field 'wantShotTv'", TextView.class);
            target.refreshLv = finder.findRequiredViewAsType(source, R.id.refresh_lv, "field 'refreshLv'", PullToRefreshListView.class);
            target.mLocationDisplayRl = finder.findRequiredViewAsType(source, R.id.locationing_rl, "field 'mLocationDisplayRl'", RelativeLayout.class);
            target.mWaitingGfIv = finder.findRequiredViewAsType(source, R.id.waiting_gif, "field 'mWaitingGfIv'", GifView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails here, since the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mLocation = null;
            target.mLocalShow = null;
            target.wantShotTv = null;
            target.refreshLv = null;
            target.mLocationDisplayRl = null;
            target.mWaitingGfIv = null;

            this.target = null;
        }
    }
}
