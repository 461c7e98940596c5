/*
 * Binds the choose-custom screen's twelve views onto the activity's fields and clears them again
 * later. The unbinder's constructor looks up each view by layout id; eleven lookups cast to the
 * field's declared type, and the title line is fetched as a plain View. unbind nulls every field,
 * then its own target reference, so a second call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ChooseCustomActivity$$ViewBinder<T extends ChooseCustomActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Construction does all the binding, so the returned Unbinder holds an activity whose fields
    // are already set.
    return new ChooseCustomViewUnbinder<>(target, finder, source);
  }

  protected static class ChooseCustomViewUnbinder<T extends ChooseCustomActivity> implements Unbinder {
    protected T target;

    protected ChooseCustomViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error raised when the id is missing or the view
      // does not match the requested class.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.backIvImage = finder.findRequiredViewAsType(source, R.id.back_iv_image, "field 'backIvImage'", ImageView.class);
      target.backIvRoundImage = finder.findRequiredViewAsType(source, R.id.back_iv_round_image, "field 'backIvRoundImage'", ImageView.class);
      target.locationCityTv = finder.findRequiredViewAsType(source, R.id.location_city_tv, "field 'locationCityTv'", TextView.class);
      target.locationPullIv = finder.findRequiredViewAsType(source, R.id.location_pull_iv, "field 'locationPullIv'", ImageView.class);
      target.addProductTv = finder.findRequiredViewAsType(source, R.id.add_product_Tv, "field 'addProductTv'", TextView.class);
      target.priceOutRl = finder.findRequiredViewAsType(source, R.id.price_out_rl, "field 'priceOutRl'", RelativeLayout.class);
      target.needtoknowTv = finder.findRequiredViewAsType(source, R.id.needtoknow_tv, "field 'needtoknowTv'", TextView.class);
      // No cast is needed because titleLine is declared as View, so any view with this id
      // satisfies it.
      target.titleLine = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared; throwing reports the repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.backIvImage = null;
      target.backIvRoundImage = null;
      target.locationCityTv = null;
      target.locationPullIv = null;
      target.addProductTv = null;
      target.priceOutRl = null;
      target.needtoknowTv = null;
      target.titleLine = null;

      // Cleared last so the activity can be released and the guard above trips on any later call.
      this.target = null;
    }
  }
}
