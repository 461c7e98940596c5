/*
 * Implements Butter Knife's view binding for NewSysmainActivity. bind returns an ActivityUnbinder
 * whose constructor looks up each view by resource id through the Finder and assigns it to the
 * matching activity field. Its unbind method later sets those same fields to null. The eleven
 * fields set and cleared here must match the eleven @BindView fields of the activity, or binding
 * and clearing fall out of step.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class NewSysmainActivity$$ViewBinder<T extends NewSysmainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new NewSysmainActivity$$ViewBinder.ActivityUnbinder(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends NewSysmainActivity> implements Unbinder {
        protected T target;

        /**
         * The unbinder keeps the target until unbind, so the binding and the clearing always act
         * on the same activity instance.
         */
        protected ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is missing or the view has another type. The
            // quoted field name is what that error message reports.
            target.mListView = finder.findRequiredViewAsType(source, R.id.lv_newsysmain, "field 'mListView'", ListView.class);
            target.mParentFl = finder.findRequiredViewAsType(source, R.id.parent_fl, "field 'mParentFl'", FrameLayout.class);
            target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
            target.shareNewSysmain = finder.findRequiredViewAsType(source, R.id.share_new_sysmain, "field 'shareNewSysmain'", ImageView.class);
            target.totopNewSysmain = finder.findRequiredViewAsType(source, R.id.totop_new_sysmain, "field 'totopNewSysmain'", ImageView.class);
            target.resetJinghIv = finder.findRequiredViewAsType(source, R.id.reset_jinghua_iv, "field 'resetJinghIv'", ImageView.class);
            target.mReplyRl = finder.findRequiredViewAsType(source, R.id.sys_input_reply_rl, "field 'mReplyRl'", RelativeLayout.class);
            target.mReplyContentEt = finder.findRequiredViewAsType(source, R.id.input_reply_content_et, "field 'mReplyContentEt'", EditText.class);
            // Bound as a plain View without a cast, since the field is declared as View.
            target.mReplyBtomLine = finder.findRequiredView(source, R.id.reply_bottom_line, "field 'mReplyBtomLine'");
            target.mCommentTv = finder.findRequiredViewAsType(source, R.id.sys_reply_comment_tv, "field 'mCommentTv'", TextView.class);
            target.mContactSysRl = finder.findRequiredViewAsType(source, R.id.talk_rl_newsysmain, "field 'mContactSysRl'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call fails at once because target was set to null at the end of the
            // first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mListView = null;
            target.mParentFl = null;
            target.back = null;
            target.shareNewSysmain = null;
            target.totopNewSysmain = null;
            target.resetJinghIv = null;
            target.mReplyRl = null;
            target.mReplyContentEt = null;
            target.mReplyBtomLine = null;
            target.mCommentTv = null;
            target.mContactSysRl = null;

            // Dropping the reference marks the bindings as cleared and lets the activity be
            // collected.
            this.target = null;
        }
    }
}
