/*
 * A ButterKnife binder for JuBaoActivity. bind creates a JuBaoBinding whose constructor finds the
 * back row, the content input and the confirm text in source and writes them into the activity's
 * fields. unbind later clears those same fields. Each binding serves one activity instance and can
 * be unbound only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class JuBaoActivity$$ViewBinder<T extends JuBaoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        return new JuBaoBinding<>(activity, finder, source);
    }

    protected static class JuBaoBinding<T extends JuBaoActivity> implements Unbinder {
        protected T target;

        protected JuBaoBinding(T activity, Finder finder, Object source) {
            this.target = activity;
            // findRequiredViewAsType throws if the id is missing from source or the view has
            // another class, naming the quoted field in the error, so the layout must keep these
            // ids and view types.
            activity.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
            activity.mContentEt = finder.findRequiredViewAsType(source, R.id.jubao_content_et, "field 'mContentEt'", EditText.class);
            activity.mConfirmTv = finder.findRequiredViewAsType(source, R.id.jubao_confirm_tv, "field 'mConfirmTv'", TextView.class);
        }

        @Override
        public void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                T activity = this.target;
                activity.mBackRl = null;
                activity.mContentEt = null;
                activity.mConfirmTv = null;
                this.target = null;
            }
        }
    }
}
