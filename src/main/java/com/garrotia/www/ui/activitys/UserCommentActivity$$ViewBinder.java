/*
 * Connects UserCommentActivity's view fields to its layout and disconnects them again. bind
 * creates a Binding, whose constructor asks the Finder for each view by id in the source, checks
 * its type and stores it in the matching target field. unbind later sets those same fields back to
 * null and drops the target, so one Binding can be unbound only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.FlowLayout;

public class UserCommentActivity$$ViewBinder<T extends UserCommentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }
  protected static class Binding<T extends UserCommentActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: the Finder is asked for a view that must exist and must match the
     * given class, and the quoted string names the field for its error message.
     */
    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.image_flow_upload, "field 'mFlowLayout'", FlowLayout.class);
      target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.usercomment_confirm_tv, "field 'mConfirmTv'", TextView.class);
      target.mRatingRb = finder.findRequiredViewAsType(source, R.id.pingjia_star_rb, "field 'mRatingRb'", RatingBar.class);
      target.mContentEt = finder.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
      target.mCommentNumTv = finder.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'mCommentNumTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mFlowLayout = null;
      target.mConfirmTv = null;
      target.mRatingRb = null;
      target.mContentEt = null;
      target.mCommentNumTv = null;

      this.target = null;
    }
  }
}
