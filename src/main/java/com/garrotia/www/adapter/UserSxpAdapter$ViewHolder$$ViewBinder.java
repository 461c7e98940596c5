/*
 * ButterKnife binding for a UserSxpAdapter.ViewHolder. The constructor looks up the image, address
 * and hadshot views of one row by id and stores them in the holder's fields. unbind nulls all
 * three fields and then the target, so it can succeed only once.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class UserSxpAdapter$ViewHolder$$ViewBinder<T extends UserSxpAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new UserSxpViewHolderBinding<>(target, finder, source);
    }

    protected static class UserSxpViewHolderBinding<T extends UserSxpAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected UserSxpViewHolderBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup throws if its id is absent from the row or the view has a different
            // class, naming the field in the message.
            target.imgItem = finder.findRequiredViewAsType(source, R.id.img_item, "field 'imgItem'", ImageView.class);
            target.addressItem = finder.findRequiredViewAsType(source, R.id.address_item, "field 'addressItem'", TextView.class);
            target.hadshotItem = finder.findRequiredViewAsType(source, R.id.hadshot_item, "field 'hadshotItem'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Reached on a second unbind, after target has been cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imgItem = null;
            target.addressItem = null;
            target.hadshotItem = null;

            this.target = null;
        }
    }
}
