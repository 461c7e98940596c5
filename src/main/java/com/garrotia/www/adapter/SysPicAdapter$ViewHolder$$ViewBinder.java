/*
 * ButterKnife binding for a SysPicAdapter.ViewHolder. The binding's constructor finds the single
 * ImageView by id and stores it in the holder, and unbind clears it once, throwing if called
 * again.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class SysPicAdapter$ViewHolder$$ViewBinder<T extends SysPicAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new SysPicViewHolderBinding<>(target, finder, source);
    }

    protected static class SysPicViewHolderBinding<T extends SysPicAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected SysPicViewHolderBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Throws if the inflated item lacks pic_iv_gridsys or that view is not an ImageView.
            target.picIvGridsys = finder.findRequiredViewAsType(source, R.id.pic_iv_gridsys, "field 'picIvGridsys'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.picIvGridsys = null;

            // Nulling target both frees the holder and makes any later unbind throw.
            this.target = null;
        }
    }
}
