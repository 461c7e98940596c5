/*
 * ButterKnife binding for a TaotuAdapter.ViewHolder. Its constructor finds the pics_iv_taotu
 * ImageView and stores it in the holder, and unbind clears that field and then the target.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class TaotuAdapter$ViewHolder$$ViewBinder<T extends TaotuAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new TaotuViewHolderBinding<>(target, finder, source);
    }

    protected static class TaotuViewHolderBinding<T extends TaotuAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected TaotuViewHolderBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Throws if the view with this id is missing or is not an ImageView; the quoted field
            // name appears in that error.
            target.picsIvTaotu = finder.findRequiredViewAsType(source, R.id.pics_iv_taotu, "field 'picsIvTaotu'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws here, since the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.picsIvTaotu = null;

            this.target = null;
        }
    }
}
