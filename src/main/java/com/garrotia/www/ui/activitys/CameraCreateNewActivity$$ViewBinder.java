/*
 * Binds CameraCreateNewActivity's layout views into its fields and loads the wedding photo benefit
 * string array from resources. bind creates an unbinder whose constructor does every lookup at
 * once. unbind later clears the view fields, and it may run only once because a second call
 * throws.
 */
package com.garrotia.www.ui.activitys;

import android.content.res.Resources;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class CameraCreateNewActivity$$ViewBinder<T extends CameraCreateNewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Resources come from the finder's context, so the string array can be read along with the
    // views.
    Resources res = finder.getContext(source).getResources();
    // The returned Unbinder keeps the target, so the caller holds it to clear the bindings later.
    return new CreateNewActUnbinder<>(target, finder, source, res);
  }

  protected static class CreateNewActUnbinder<T extends CameraCreateNewActivity> implements Unbinder {
    protected T target;

    protected CreateNewActUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each lookup throws if the id is missing from the layout or the view is not of the given
      // class. The quoted text names the field in that error.
      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.mChooseServiceTypeTv = finder.findRequiredViewAsType(source, R.id.choose_service_type_tv, "field 'mChooseServiceTypeTv'", TextView.class);
      target.mChooseServiceTypeRl = finder.findRequiredViewAsType(source, R.id.choose_service_type_rl, "field 'mChooseServiceTypeRl'", RelativeLayout.class);
      target.mChoosedShotcityEt = finder.findRequiredViewAsType(source, R.id.choosed_shotcity_et, "field 'mChoosedShotcityEt'", TextView.class);
      target.mChooseShotcityRl = finder.findRequiredViewAsType(source, R.id.choose_shotcity_rl, "field 'mChooseShotcityRl'", RelativeLayout.class);
      target.mChoosedShotdateTv = finder.findRequiredViewAsType(source, R.id.choosed_shotdate_tv, "field 'mChoosedShotdateTv'", TextView.class);
      target.mChooseShotdateRl = finder.findRequiredViewAsType(source, R.id.choose_shotdate_rl, "field 'mChooseShotdateRl'", RelativeLayout.class);
      target.mChoosedBenifitTv = finder.findRequiredViewAsType(source, R.id.choosed_benifit_tv, "field 'mChoosedBenifitTv'", TextView.class);
      target.mChooseBenifitRl = finder.findRequiredViewAsType(source, R.id.choose_benifit_rl, "field 'mChooseBenifitRl'", RelativeLayout.class);
      target.mComfirmCreateActTv = finder.findRequiredViewAsType(source, R.id.comfirm_create_act_tv, "field 'mComfirmCreateActTv'", TextView.class);
      target.mChoosePlaceNameTv = finder.findRequiredViewAsType(source, R.id.choose_place_name_tv, "field 'mChoosePlaceNameTv'", TextView.class);
      target.mChoosePlaceTipTv = finder.findRequiredViewAsType(source, R.id.choose_place_name_tip_tv, "field 'mChoosePlaceTipTv'", TextView.class);
      target.mCreateTitleTv = finder.findRequiredViewAsType(source, R.id.create_newact_title_tv, "field 'mCreateTitleTv'", TextView.class);
      target.mChooseTypeTipTv = finder.findRequiredViewAsType(source, R.id.choose_shot_type_tv, "field 'mChooseTypeTipTv'", TextView.class);
      // This is read once at bind time. It is a resource value, not a view, so unbind leaves it in
      // place.
      target.mWedingPBenifits = res.getStringArray(R.array.benifit_categary_weddingphoto);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is set to null at the end of unbind, so this check turns a second call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackRl = null;
      target.mChooseServiceTypeTv = null;
      target.mChooseServiceTypeRl = null;
      target.mChoosedShotcityEt = null;
      target.mChooseShotcityRl = null;
      target.mChoosedShotdateTv = null;
      target.mChooseShotdateRl = null;
      target.mChoosedBenifitTv = null;
      target.mChooseBenifitRl = null;
      target.mComfirmCreateActTv = null;
      target.mChoosePlaceNameTv = null;
      target.mChoosePlaceTipTv = null;
      target.mCreateTitleTv = null;
      target.mChooseTypeTipTv = null;

      // Dropping the reference releases the activity and marks the bindings as cleared for the
      // check above.
      this.target = null;
    }
  }
}
