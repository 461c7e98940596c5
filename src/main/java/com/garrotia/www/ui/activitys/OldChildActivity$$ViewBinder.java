/*
 * Wires the activity's five layout views into its fields and returns an object that later clears
 * them. bind creates a ViewUnbinder, whose constructor looks up each view by id through the Finder
 * and assigns it straight to the target. unbind nulls the same fields and drops its own reference,
 * so it runs after bind and only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class OldChildActivity$$ViewBinder<T extends OldChildActivity> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends OldChildActivity> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: if the id is missing or the view has another type, the
            // Finder fails, and its message names the quoted field.
            target.mListView = finder.findRequiredViewAsType(source, R.id.oldchild_lv, "field 'mListView'", ListView.class);
            target.mFullScreenRl = finder.findRequiredViewAsType(source, R.id.fullscreen_rl, "field 'mFullScreenRl'", RelativeLayout.class);
            target.mBackIv = finder.findRequiredViewAsType(source, R.id.oldchild_back_iv, "field 'mBackIv'", ImageView.class);
            target.mShareIv = finder.findRequiredViewAsType(source, R.id.oldchild_share_iv, "field 'mShareIv'", ImageView.class);
            target.mToTopIv = finder.findRequiredViewAsType(source, R.id.oldchild_totop_iv, "field 'mToTopIv'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing the fields
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mListView = null;
            target.mFullScreenRl = null;
            target.mBackIv = null;
            target.mShareIv = null;
            target.mToTopIv = null;

            this.target = null;
        }
    }
}
