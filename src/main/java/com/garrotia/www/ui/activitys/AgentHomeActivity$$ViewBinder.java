/*
 * Attaches the four views that AgentHomeActivity reads to its fields and detaches them again. bind
 * returns an unbinder that looks up each view in source by resource id, casts it to the field's
 * type and keeps the target. unbind sets those same fields to null. It can run only once per bind,
 * because it also drops its target.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class AgentHomeActivity$$ViewBinder<T extends AgentHomeActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new AgentHomeViewUnbinder<>(target, finder, source);
    }

    protected static class AgentHomeViewUnbinder<T extends AgentHomeActivity> implements Unbinder {
        protected T target;

        protected AgentHomeViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: if a view is missing or has another type, ButterKnife
            // fails, and the quoted field name appears in its error message.
            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
            target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
            target.mRefreshLv = finder.findRequiredViewAsType(source, R.id.agenthome_refresh_lv, "field 'mRefreshLv'", PullToRefreshListView.class);
            target.mContactTv = finder.findRequiredViewAsType(source, R.id.agenthome_contact_tv, "field 'mContactTv'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // The target is cleared at the end of unbind, so a second call reaches this check and
            // throws instead of writing to the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBackIv = null;
            target.mShareIv = null;
            target.mRefreshLv = null;
            target.mContactTv = null;

            this.target = null;
        }
    }
}
