/*
 * Binds the photo-activity form's 22 views and two string arrays to the activity, and unbinds them
 * later. bind gets a Context from the finder and passes its Resources to the unbinder, because the
 * constructor needs them for the arrays. The constructor performs every lookup and keeps the
 * target. unbind nulls the 22 view fields and drops the target, but leaves the two arrays on the
 * activity.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class CameraActCreatActivity$$ViewBinder<T extends CameraActCreatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources are fetched once here so the constructor can read both string arrays after the
    // view lookups.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new CameraActCreatUnbinder<>(target, finder, source, res);
  }

  protected static class CameraActCreatUnbinder<T extends CameraActCreatActivity> implements Unbinder {
    protected T target;

    protected CameraActCreatUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // The field is declared as a RelativeLayout and is looked up as one, so the view under
      // back_iv must be a RelativeLayout.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      // The time and address icons are ImageViews. The activity's clicks on them open other
      // screens, and their text views below show the result.
      target.mChooseTimeIv = finder.findRequiredViewAsType(source, R.id.camercreatefirst_choose_time_iv, "field 'mChooseTimeIv'", ImageView.class);
      target.mAddressIv = finder.findRequiredViewAsType(source, R.id.cameracreatefirst_location_address_iv, "field 'mAddressIv'", ImageView.class);
      target.mTimeTv = finder.findRequiredViewAsType(source, R.id.camercreatefirst_time_tv, "field 'mTimeTv'", TextView.class);
      target.mAddressTv = finder.findRequiredViewAsType(source, R.id.cameracreatefirst_address_tv, "field 'mAddressTv'", TextView.class);
      target.mNextBtn = finder.findRequiredViewAsType(source, R.id.cameractcreate_next_btn, "field 'mNextBtn'", Button.class);
      // Each shot-type option is a LinearLayout paired with a TextView. The activity listens on
      // the layout and marks the paired text as selected.
      target.mGuimiLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_guimi_ll, "field 'mGuimiLl'", LinearLayout.class);
      target.mGuimiTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_guimi_tv, "field 'mGuimiTv'", TextView.class);
      target.mCoupleLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_couple_ll, "field 'mCoupleLl'", LinearLayout.class);
      target.mCoupleTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_couple_tv, "field 'mCoupleTv'", TextView.class);
      target.mPersonLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_personcenter_ll, "field 'mPersonLl'", LinearLayout.class);
      target.mPersonTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_personcenter_tv, "field 'mPersonTv'", TextView.class);
      target.mPetLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_animalpet_ll, "field 'mPetLl'", LinearLayout.class);
      target.mPetTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_animalpet_tv, "field 'mPetTv'", TextView.class);
      target.mChildrenLl = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_children_ll, "field 'mChildrenLl'", LinearLayout.class);
      target.mChildrenTv = finder.findRequiredViewAsType(source, R.id.cameractcreatfirst_shottype_children_tv, "field 'mChildrenTv'", TextView.class);
      // The four benefit options are plain TextViews, and each one takes its own clicks.
      target.mNoBenifitTv = finder.findRequiredViewAsType(source, R.id.nobenifit_tv, "field 'mNoBenifitTv'", TextView.class);
      target.mFiveBenifitTv = finder.findRequiredViewAsType(source, R.id.benifit_five_tv, "field 'mFiveBenifitTv'", TextView.class);
      target.mTenBenifitTv = finder.findRequiredViewAsType(source, R.id.benifit_ten_tv, "field 'mTenBenifitTv'", TextView.class);
      target.mTwentyBenifitTv = finder.findRequiredViewAsType(source, R.id.benifit_twenty_tv, "field 'mTwentyBenifitTv'", TextView.class);
      // Both arrays are read from resources when binding happens. Nothing in unbind clears them,
      // so they stay set after unbinding.
      target.mBenifitSuixin = res.getStringArray(R.array.benifit_categary);
      target.mBenifitFine = res.getStringArray(R.array.benifit_categary_fine);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the target was cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only view fields are nulled, in the same order they were bound; the two string arrays are
      // left untouched.
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mChooseTimeIv = null;
      target.mAddressIv = null;
      target.mTimeTv = null;
      target.mAddressTv = null;
      target.mNextBtn = null;
      target.mGuimiLl = null;
      target.mGuimiTv = null;
      target.mCoupleLl = null;
      target.mCoupleTv = null;
      target.mPersonLl = null;
      target.mPersonTv = null;
      target.mPetLl = null;
      target.mPetTv = null;
      target.mChildrenLl = null;
      target.mChildrenTv = null;
      target.mNoBenifitTv = null;
      target.mFiveBenifitTv = null;
      target.mTenBenifitTv = null;
      target.mTwentyBenifitTv = null;

      // Dropping the target lets the activity be collected even while this unbinder is still
      // referenced.
      this.target = null;
    }
  }
}
