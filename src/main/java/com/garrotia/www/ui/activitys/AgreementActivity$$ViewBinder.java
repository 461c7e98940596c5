/*
 * Attaches the five header and text views that AgreementActivity reads to its fields and clears
 * them again. bind creates an unbinder that finds each view in source by id, casts it to the
 * field's type and keeps the target. unbind nulls the same fields and then drops the target, so it
 * works once per bind. backIv is bound as a RelativeLayout, not an ImageView, so the layout's
 * back_iv must be that type.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AgreementViewUnbinder<>(target, finder, source);
  }

  protected static class AgreementViewUnbinder<T extends AgreementActivity> implements Unbinder {
    protected T target;

    protected AgreementViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing or mistyped view makes ButterKnife fail, and the quoted field name appears in
      // its message.
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.textTvTextreader = finder.findRequiredViewAsType(source, R.id.text_tv_textreader, "field 'textTvTextreader'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.textTvTextreader = null;

      this.target = null;
    }
  }
}
