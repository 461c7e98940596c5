/*
 * Wires the seven views of a QicaiActivity into its fields and gives the next button a click
 * handler that forwards to the activity's onClick. The binding keeps that button in nextBtnView,
 * so unbind can detach the listener as well as null the fields. After unbind the target is
 * cleared, so a second call throws.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.R;

public class QicaiActivity$$ViewBinder<T extends QicaiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new QicaiActivityBinding<>(target, finder, source);
  }

  protected static class QicaiActivityBinding<T extends QicaiActivity> implements Unbinder {
    protected T target;

    private View nextBtnView;

    protected QicaiActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.mBrandWp = finder.findRequiredViewAsType(source, R.id.brand_wp, "field 'mBrandWp'", WheelPicker.class);
      target.mModelWp = finder.findRequiredViewAsType(source, R.id.model_wp, "field 'mModelWp'", WheelPicker.class);
      // mTitleLine is fetched as a plain View, with no type check.
      target.mTitleLine = finder.findRequiredView(source, R.id.title_line, "field 'mTitleLine'");
      view = finder.findRequiredView(source, R.id.next_btn_qicai, "method 'onClick'");
      nextBtnView = view;
      // DebouncingOnClickListener ignores further taps until a re-enable step it posts to the view
      // has run, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.mBrandWp = null;
      target.mModelWp = null;
      target.mTitleLine = null;

      // Removing the listener also drops the click handler's reference to target, along with the
      // field references above.
      nextBtnView.setOnClickListener(null);
      nextBtnView = null;

      this.target = null;
    }
  }
}
