/*
 * Binds the eight view fields of a CommentActivity to views found by id through a Butter Knife
 * Finder, and clears them again. bind does no lookups itself but returns an InnerUnbinder whose
 * constructor performs every lookup at once and keeps the target, so that unbind can null exactly
 * the same fields later.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class CommentActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.garrotia.www.ui.activitys.CommentActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call looks the id up in the source and casts to the given class;
     * the quoted field name only appears in the error raised when a view is missing or has another
     * type.
     */
    protected InnerUnbinder(T target, Finder finder, Object object) {
      this.target = target;

      target.mBackIv = finder.findRequiredViewAsType(object, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(object, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(object, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(object, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mPulltoListView = finder.findRequiredViewAsType(object, R.id.comment_lv, "field 'mPulltoListView'", PullToRefreshListView.class);
      target.mInputRePlyRl = finder.findRequiredViewAsType(object, R.id.sys_input_reply_rl, "field 'mInputRePlyRl'", RelativeLayout.class);
      target.mReplyContentEt = finder.findRequiredViewAsType(object, R.id.input_reply_content_et, "field 'mReplyContentEt'", EditText.class);
      target.mReplyActionTv = finder.findRequiredViewAsType(object, R.id.sys_reply_comment_tv, "field 'mReplyActionTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The stored target doubles as a used flag, so unbind works once and a second call throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mPulltoListView = null;
      target.mInputRePlyRl = null;
      target.mReplyContentEt = null;
      target.mReplyActionTv = null;

      // Dropping the reference last lets the activity be collected and arms the guard above for
      // any later call.
      this.target = null;
    }
  }
}
