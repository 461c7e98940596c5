/*
 * Binds six EmptyTextActivity fields to views in source by id, and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, so a missing id or a view of another class throws, with the
 * field named in the message. unbind nulls every bound field and its target, and a repeated call
 * throws IllegalStateException.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class EmptyTextActivity$$ViewBinder<T extends EmptyTextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new EmptyTextActivityUnbinder<>(target, finder, source);
  }

  protected static class EmptyTextActivityUnbinder<T extends EmptyTextActivity> implements Unbinder {
    protected T target;

    protected EmptyTextActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.inputmultiEt = finder.findRequiredViewAsType(source, R.id.inputmulti_et, "field 'inputmultiEt'", EditText.class);
      target.inputmultiDeleteIv = finder.findRequiredViewAsType(source, R.id.inputmulti_delete_iv, "field 'inputmultiDeleteIv'", ImageView.class);
      // backIv is bound as a RelativeLayout, so the view at back_iv must be that class whatever
      // the field name suggests.
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks this unbinder as already used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inputmultiEt = null;
      target.inputmultiDeleteIv = null;
      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;

      this.target = null;
    }
  }
}
