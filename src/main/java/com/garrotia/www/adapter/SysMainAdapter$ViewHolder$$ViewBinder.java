/*
 * Binds the six views of a SysMainAdapter.ViewHolder for ButterKnife. bind hands the holder,
 * finder and source to a binding object. That object's constructor looks up each view by id and
 * stores it in the matching holder field, and its unbind later clears those fields. One binding
 * serves one holder, and its unbind can succeed only once.
 */
package com.garrotia.www.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.MGridView;

public class SysMainAdapter$ViewHolder$$ViewBinder<T extends SysMainAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new SysMainViewHolderBinding<>(target, finder, source);
    }

    protected static class SysMainViewHolderBinding<T extends SysMainAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected SysMainViewHolderBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws when the id is absent from the source or the view is
            // not of the given class; the quoted field name is what that error names.
            target.typeTvSheyingshi = finder.findRequiredViewAsType(source, R.id.type_tv_sheyingshi, "field 'typeTvSheyingshi'", TextView.class);
            target.moneyTyItemsheyingshi = finder.findRequiredViewAsType(source, R.id.money_ty_itemsheyingshi, "field 'moneyTyItemsheyingshi'", TextView.class);
            target.picGdv = finder.findRequiredViewAsType(source, R.id.pic_gdv, "field 'picGdv'", MGridView.class);
            target.paishenumTvSys = finder.findRequiredViewAsType(source, R.id.paishenum_tv_sys, "field 'paishenumTvSys'", TextView.class);
            target.paishetimeTvSys = finder.findRequiredViewAsType(source, R.id.paishetime_tv_sys, "field 'paishetimeTvSys'", TextView.class);
            target.jingxiunumTvSys = finder.findRequiredViewAsType(source, R.id.jingxiunum_tv_sys, "field 'jingxiunumTvSys'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind on the same binding lands here, because the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.typeTvSheyingshi = null;
            target.moneyTyItemsheyingshi = null;
            target.picGdv = null;
            target.paishenumTvSys = null;
            target.paishetimeTvSys = null;
            target.jingxiunumTvSys = null;

            // Dropping the reference releases the holder and marks this binding as spent.
            this.target = null;
        }
    }
}
