/*
 * Connects each view field of CustomActivity to the layout view with the matching id, and later
 * disconnects them. bind creates a BindingHolder whose constructor does every lookup at once. The
 * holder keeps the activity until unbind nulls each field and then its own reference, so each
 * holder can clear its bindings only once.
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

/**
 * Holds no state, so one instance can serve any number of bind calls, and each call gets its own
 * holder.
 */
public class CustomActivity$$ViewBinder<T extends CustomActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the holder's constructor, so a missing view fails here and not when the
    // field is first used.
    return new BindingHolder<>(target, finder, source);
  }

  /**
   * The Unbinder returned by bind; it reverses exactly the fields its constructor assigned.
   */
  protected static class BindingHolder<T extends CustomActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and that null is how a second unbind call is detected.
     */
    protected T target;

    protected BindingHolder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: findRequiredViewAsType throws if the id is absent from source or
      // the view is not the requested class. The quoted field description names the failing field,
      // so the layout must supply all 24 ids.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.choose_sys_tv, "field 'mConfirmTv'", TextView.class);
      target.chooseTypeRl = finder.findRequiredViewAsType(source, R.id.choose_type_rl, "field 'chooseTypeRl'", RelativeLayout.class);
      target.chooseAddressRl = finder.findRequiredViewAsType(source, R.id.choose_address_rl, "field 'chooseAddressRl'", RelativeLayout.class);
      target.chooseTimeRl = finder.findRequiredViewAsType(source, R.id.choose_time_rl, "field 'chooseTimeRl'", RelativeLayout.class);
      target.leaveMessageEt = finder.findRequiredViewAsType(source, R.id.leave_message_et, "field 'leaveMessageEt'", EditText.class);
      target.mCommentNumTv = finder.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'mCommentNumTv'", TextView.class);
      target.mChooseAddTv = finder.findRequiredViewAsType(source, R.id.choose_address_tv, "field 'mChooseAddTv'", TextView.class);
      target.mShotDateTv = finder.findRequiredViewAsType(source, R.id.choose_shotdate_tv, "field 'mShotDateTv'", TextView.class);
      target.mChooseTypeTv = finder.findRequiredViewAsType(source, R.id.choosetype_tv, "field 'mChooseTypeTv'", TextView.class);
      target.mCustomSv = finder.findRequiredViewAsType(source, R.id.custom_sv, "field 'mCustomSv'", ScrollView.class);
      target.titleShotPlan = finder.findRequiredViewAsType(source, R.id.title_shot_plan, "field 'titleShotPlan'", TextView.class);
      target.detailShotPlan = finder.findRequiredViewAsType(source, R.id.detail_shot_plan, "field 'detailShotPlan'", TextView.class);
      target.chooseCityEdt = finder.findRequiredViewAsType(source, R.id.choose_city_edt, "field 'chooseCityEdt'", EditText.class);
      target.chooseCityRl = finder.findRequiredViewAsType(source, R.id.choose_city_rl, "field 'chooseCityRl'", RelativeLayout.class);
      target.mRootLl = finder.findRequiredViewAsType(source, R.id.custom_root_ll, "field 'mRootLl'", LinearLayout.class);
      target.chooseOrdertypeRl = finder.findRequiredViewAsType(source, R.id.choose_ordertype_rl, "field 'chooseOrdertypeRl'", RelativeLayout.class);
      target.schoolShotnumTv = finder.findRequiredViewAsType(source, R.id.school_shotnum_tv, "field 'schoolShotnumTv'", TextView.class);
      target.schoolshotPersonnumRl = finder.findRequiredViewAsType(source, R.id.schoolshot_personnum_rl, "field 'schoolshotPersonnumRl'", RelativeLayout.class);
      target.activeShotdurationTv = finder.findRequiredViewAsType(source, R.id.active_shotduration_tv, "field 'activeShotdurationTv'", TextView.class);
      target.activeShotdurationRl = finder.findRequiredViewAsType(source, R.id.active_shotduration_rl, "field 'activeShotdurationRl'", RelativeLayout.class);
      target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
      target.chooseShottimeslotTv = finder.findRequiredViewAsType(source, R.id.choose_shottimeslot_tv, "field 'chooseShottimeslotTv'", TextView.class);
      target.chooseTimeslotRl = finder.findRequiredViewAsType(source, R.id.choose_timeslot_rl, "field 'chooseTimeslotRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      // A local copy lets the null check and the clearing below work on one reference.
      T target = this.target;
      // Calling unbind a second time throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields releases the views while the activity object itself may still be
      // referenced.
      target.mBackIv = null;
      target.mConfirmTv = null;
      target.chooseTypeRl = null;
      target.chooseAddressRl = null;
      target.chooseTimeRl = null;
      target.leaveMessageEt = null;
      target.mCommentNumTv = null;
      target.mChooseAddTv = null;
      target.mShotDateTv = null;
      target.mChooseTypeTv = null;
      target.mCustomSv = null;
      target.titleShotPlan = null;
      target.detailShotPlan = null;
      target.chooseCityEdt = null;
      target.chooseCityRl = null;
      target.mRootLl = null;
      target.chooseOrdertypeRl = null;
      target.schoolShotnumTv = null;
      target.schoolshotPersonnumRl = null;
      target.activeShotdurationTv = null;
      target.activeShotdurationRl = null;
      target.titleRl = null;
      target.chooseShottimeslotTv = null;
      target.chooseTimeslotRl = null;

      // Clearing the target last is what makes any later unbind call hit the exception above.
      this.target = null;
    }
  }
}
