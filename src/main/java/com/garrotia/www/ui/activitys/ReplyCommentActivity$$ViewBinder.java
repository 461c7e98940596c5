/*
 * Binds the four ReplyCommentActivity views it needs by id into the activity's fields, and clears
 * them again. bind hands the work to a ViewUnbinder, whose constructor looks up each required view
 * in the source and casts it to the field's type. unbind nulls the same fields and then its own
 * target reference, so calling unbind a second time throws IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ReplyCommentActivity$$ViewBinder<T extends ReplyCommentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ReplyCommentActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so an id that is missing from the inflated layout fails here
      // rather than leaving a null field.
      target.mCommentEt = finder.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentEt'", EditText.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
      target.mNowInputTv = finder.findRequiredViewAsType(source, R.id.now_input, "field 'mNowInputTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommentEt = null;
      target.mBackIv = null;
      target.mConfirmTv = null;
      target.mNowInputTv = null;

      // Clearing target is what makes the null check at the top of unbind detect a repeated call.
      this.target = null;
    }
  }
}
