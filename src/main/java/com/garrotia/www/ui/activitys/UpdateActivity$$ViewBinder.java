/*
 * Looks up UpdateActivity's message text and its two dialog buttons in the layout and clears them
 * again on unbind. bind only builds UpdateUnbinder, whose constructor does the lookups at once.
 * unbind nulls the fields and the target, so a second call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new UpdateUnbinder<>(target, finder, source);
  }

  protected static class UpdateUnbinder<T extends UpdateActivity> implements Unbinder {
    protected T target;

    protected UpdateUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.detailDialogCommon1 = finder.findRequiredViewAsType(source, R.id.detail_dialog_common1, "field 'detailDialogCommon1'", TextView.class);
      // The field names follow button position: cancelTv is the left dialog button and confirmTv
      // the right one. If either id is missing, the lookup throws.
      target.cancelTv = finder.findRequiredViewAsType(source, R.id.button_dialog_common_left, "field 'cancelTv'", TextView.class);
      target.confirmTv = finder.findRequiredViewAsType(source, R.id.button_dialog_common_right, "field 'confirmTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.detailDialogCommon1 = null;
      target.cancelTv = null;
      target.confirmTv = null;

      this.target = null;
    }
  }
}
