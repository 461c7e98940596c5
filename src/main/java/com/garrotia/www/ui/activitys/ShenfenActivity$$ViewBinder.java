/*
 * Binds the ten views of the identity-entry screen into the fields of a ShenfenActivity and clears
 * them again. bind hands the work to a new ShenfenUnbinder, whose constructor looks up every view
 * by resource id in the given source and assigns it, so all fields are set as soon as bind
 * returns. unbind nulls the same fields and then drops its own target, which makes a second unbind
 * call fail.
 */
package com.garrotia.www.ui.activitys;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ShenfenActivity$$ViewBinder<T extends ShenfenActivity> implements ViewBinder<T> {
    /**
     * Each call builds a fresh unbinder, and the returned object is the only handle for clearing
     * that binding.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ShenfenUnbinder<>(target, finder, source);
    }

    protected static class ShenfenUnbinder<T extends ShenfenActivity> implements Unbinder {
        protected T target;

        protected ShenfenUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup here is required: the quoted text names the field in the error
            // ButterKnife raises when the id is absent from the source or the view has another
            // type.
            target.nameEdShenfen = finder.findRequiredViewAsType(source, R.id.name_ed_shenfen, "field 'nameEdShenfen'", EditText.class);
            target.numEdShenfen = finder.findRequiredViewAsType(source, R.id.num_ed_shenfen, "field 'numEdShenfen'", EditText.class);
            target.nextBtnShenfen = finder.findRequiredViewAsType(source, R.id.next_btn_shenfen, "field 'nextBtnShenfen'", Button.class);
            target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
            target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
            // The title line is kept as a plain View, so no type check is made for it.
            target.mTitleLine = finder.findRequiredView(source, R.id.title_line, "field 'mTitleLine'");
            target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
            target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
            target.mUploadPicIv = finder.findRequiredViewAsType(source, R.id.upload_shenfen_pic_iv, "field 'mUploadPicIv'", ImageView.class);
            target.mShenfenIv = finder.findRequiredViewAsType(source, R.id.selected_pic_iv, "field 'mShenfenIv'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target marks bindings that were already cleared, so a repeated unbind throws
            // instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.nameEdShenfen = null;
            target.numEdShenfen = null;
            target.nextBtnShenfen = null;
            target.backIv = null;
            target.titleTv = null;
            target.mTitleLine = null;
            target.completeTv = null;
            target.shareIv = null;
            target.mUploadPicIv = null;
            target.mShenfenIv = null;

            this.target = null;
        }
    }
}
