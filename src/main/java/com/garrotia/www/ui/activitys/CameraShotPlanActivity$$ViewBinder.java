/*
 * Connects the shot-plan screen's view fields to views in its layout, and later clears them. bind
 * hands the work to a ViewUnbinder, whose constructor looks up each view by id through the Finder,
 * casts it to the field's type and writes it straight into the activity's field. unbind sets the
 * same twenty fields back to null and then drops its own reference to the activity. The fields
 * hold views only between these two calls, and a second unbind throws because the first one
 * cleared the target.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class CameraShotPlanActivity$$ViewBinder<T extends CameraShotPlanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the constructor, so by the time bind returns every field is filled;
    // the returned Unbinder is the only handle for undoing them.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends CameraShotPlanActivity> implements Unbinder {
    /**
     * The one link to the activity; unbind sets it to null, and that null is how a repeated unbind
     * is detected.
     */
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails if the id is missing from source or the view has another type; the
      // quoted field name goes into that error message.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.choose_sys_tv, "field 'mConfirmTv'", TextView.class);
      // Assignment order differs from the activity's field order, which is harmless because each
      // lookup stands alone.
      target.chooseTypeRl = finder.findRequiredViewAsType(source, R.id.choose_type_rl, "field 'chooseTypeRl'", RelativeLayout.class);
      target.chooseAddressRl = finder.findRequiredViewAsType(source, R.id.choose_address_rl, "field 'chooseAddressRl'", RelativeLayout.class);
      target.chooseTimeRl = finder.findRequiredViewAsType(source, R.id.choose_time_rl, "field 'chooseTimeRl'", RelativeLayout.class);
      target.mChooseAddTv = finder.findRequiredViewAsType(source, R.id.choose_address_tv, "field 'mChooseAddTv'", TextView.class);
      target.mShotDateTv = finder.findRequiredViewAsType(source, R.id.choose_shotdate_tv, "field 'mShotDateTv'", TextView.class);
      target.mChooseTypeTv = finder.findRequiredViewAsType(source, R.id.choosetype_tv, "field 'mChooseTypeTv'", TextView.class);
      target.mCustomSv = finder.findRequiredViewAsType(source, R.id.custom_sv, "field 'mCustomSv'", ScrollView.class);
      target.titleShotPlan = finder.findRequiredViewAsType(source, R.id.title_shot_plan, "field 'titleShotPlan'", TextView.class);
      target.detailShotPlan = finder.findRequiredViewAsType(source, R.id.detail_shot_plan, "field 'detailShotPlan'", TextView.class);
      target.chooseCityEdt = finder.findRequiredViewAsType(source, R.id.choose_city_edt, "field 'chooseCityEdt'", EditText.class);
      target.chooseCityRl = finder.findRequiredViewAsType(source, R.id.choose_city_rl, "field 'chooseCityRl'", RelativeLayout.class);
      target.mRootLl = finder.findRequiredViewAsType(source, R.id.custom_root_ll, "field 'mRootLl'", LinearLayout.class);
      target.chooseOrdertypeTv = finder.findRequiredViewAsType(source, R.id.choose_ordertype_tv, "field 'chooseOrdertypeTv'", TextView.class);
      target.chooseOrdertypeRl = finder.findRequiredViewAsType(source, R.id.choose_ordertype_rl, "field 'chooseOrdertypeRl'", RelativeLayout.class);
      target.nextChooseAddress = finder.findRequiredViewAsType(source, R.id.next_choose_address, "field 'nextChooseAddress'", ImageView.class);
      target.nextChooseTime = finder.findRequiredViewAsType(source, R.id.next_choose_time, "field 'nextChooseTime'", ImageView.class);
      target.mBenifitRl = finder.findRequiredViewAsType(source, R.id.choose_benifit_rl, "field 'mBenifitRl'", RelativeLayout.class);
      target.mChooseBenifitTv = finder.findRequiredViewAsType(source, R.id.choosed_benifit_tv, "field 'mChooseBenifitTv'", TextView.class);
    }

    @Override
    public void unbind() {
      // Read into a local so the null check and every clearing step act on the same object.
      T target = this.target;
      // A second unbind finds target already null and fails here instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mConfirmTv = null;
      target.chooseTypeRl = null;
      target.chooseAddressRl = null;
      target.chooseTimeRl = null;
      target.mChooseAddTv = null;
      target.mShotDateTv = null;
      target.mChooseTypeTv = null;
      target.mCustomSv = null;
      target.titleShotPlan = null;
      target.detailShotPlan = null;
      target.chooseCityEdt = null;
      target.chooseCityRl = null;
      target.mRootLl = null;
      target.chooseOrdertypeTv = null;
      target.chooseOrdertypeRl = null;
      target.nextChooseAddress = null;
      target.nextChooseTime = null;
      target.mBenifitRl = null;
      target.mChooseBenifitTv = null;

      // Dropped last, so the unbinder no longer keeps the activity reachable.
      this.target = null;
    }
  }
}
