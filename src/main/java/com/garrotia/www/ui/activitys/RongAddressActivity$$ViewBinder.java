/*
 * Binds six view fields of the activity to their layout views, and later clears them. bind creates
 * an ActivityUnbinder, whose constructor finds each view by id through the Finder and casts it to
 * the field's type. unbind then nulls the same fields and drops its own target reference, so each
 * binding can be undone only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garrotia.www.R;

public class RongAddressActivity$$ViewBinder<T extends RongAddressActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends RongAddressActivity>
            implements Unbinder {
        protected T target;

        /**
         * Each lookup is required, so the Finder fails on a missing view id instead of leaving a
         * field null. The quoted text names the field in that failure message.
         */
        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mAutoListView = finder
                    .findRequiredViewAsType(source, R.id.autocomplete_lv, "field 'mAutoListView'",
                            ListView.class);
            target.mEdit = finder
                    .findRequiredViewAsType(source, R.id.chooseshotaddress_address_et, "field 'mEdit'",
                            EditText.class);
            target.mListView = finder
                    .findRequiredViewAsType(source, R.id.chooseshotaddress_lv, "field 'mListView'",
                            ListView.class);
            target.mMapView = finder
                    .findRequiredViewAsType(source, R.id.map, "field 'mMapView'",
                            MapView.class);
            target.mBackTv = finder
                    .findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'",
                            TextView.class);
            target.mSendTv = finder
                    .findRequiredViewAsType(source, R.id.send_tv, "field 'mSendTv'",
                            TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, which guards against unbinding
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mAutoListView = null;
            target.mEdit = null;
            target.mListView = null;
            target.mMapView = null;
            target.mBackTv = null;
            target.mSendTv = null;

            this.target = null;
        }
    }
}
