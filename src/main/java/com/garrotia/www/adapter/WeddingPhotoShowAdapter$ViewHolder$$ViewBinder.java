/*
 * ButterKnife binding for a WeddingPhotoShowAdapter.ViewHolder. bind hands the holder to a binding
 * whose constructor finds the six views of one card by id and stores each in its holder field. The
 * six views are the type, price, intro and count texts, the type background image and the outer
 * layout. unbind nulls those six fields and then the target, so a binding can be released only
 * once.
 */
package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class WeddingPhotoShowAdapter$ViewHolder$$ViewBinder<T extends WeddingPhotoShowAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new WeddingPhotoShowViewHolderBinding<>(target, finder, source);
    }

    protected static class WeddingPhotoShowViewHolderBinding<T extends WeddingPhotoShowAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected WeddingPhotoShowViewHolderBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Some field names differ from their ids; for example, introTv comes from
            // wedding_photo_shot_intro_tv. Each lookup throws if its id is missing or the view has
            // another class.
            target.mWeddingphotoTypeTv = finder.findRequiredViewAsType(source, R.id.item_weddingphoto_type_tv, "field 'mWeddingphotoTypeTv'", TextView.class);
            target.mWeddingphotoPriceTv = finder.findRequiredViewAsType(source, R.id.item_weddingphoto_price_tv, "field 'mWeddingphotoPriceTv'", TextView.class);
            target.introTv = finder.findRequiredViewAsType(source, R.id.wedding_photo_shot_intro_tv, "field 'introTv'", TextView.class);
            target.mTypeBgIv = finder.findRequiredViewAsType(source, R.id.type_bg_iv, "field 'mTypeBgIv'", ImageView.class);
            target.mFirstChooseCountTv = finder.findRequiredViewAsType(source, R.id.item_first_choose_count_tv, "field 'mFirstChooseCountTv'", TextView.class);
            target.mOuterLl = finder.findRequiredViewAsType(source, R.id.item_outer_ll, "field 'mOuterLl'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws here, because the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mWeddingphotoTypeTv = null;
            target.mWeddingphotoPriceTv = null;
            target.introTv = null;
            target.mTypeBgIv = null;
            target.mFirstChooseCountTv = null;
            target.mOuterLl = null;

            // Clearing target lets the holder be collected.
            this.target = null;
        }
    }
}
