/*
 * Connects ChooseShotAddressActivity's five annotated view fields to the views in its layout, and
 * clears them again. bind creates a ViewUnbinder, whose constructor looks up each view by id and
 * assigns it to the target. unbind nulls those fields and works only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.garrotia.www.R;

public class ChooseShotAddressActivity$$ViewBinder<T extends ChooseShotAddressActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the ViewUnbinder constructor, so the returned object is the only
        // handle for releasing the views.
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ChooseShotAddressActivity> implements Unbinder {
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: a missing id or a wrong view type fails here, with the
            // quoted field name in the message.
            target.mAutoListView = finder.findRequiredViewAsType(source, R.id.autocomplete_lv, "field 'mAutoListView'", ListView.class);
            target.mEdit = finder.findRequiredViewAsType(source, R.id.chooseshotaddress_address_et, "field 'mEdit'", EditText.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.chooseshotaddress_lv, "field 'mListView'", ListView.class);
            target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call throws instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mAutoListView = null;
            target.mEdit = null;
            target.mListView = null;
            target.mMapView = null;
            target.mBackIv = null;

            this.target = null;
        }
    }
}
