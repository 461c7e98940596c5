/*
 * Attaches the views of ShotPlanActivity's layout to the activity's fields and later detaches
 * them. bind() hands all of the work to ShotPlanUnbinder. Its constructor looks up every view by
 * id and assigns it to the matching field, so all fields are set by the time bind() returns.
 * unbind() later sets the same fields back to null, and it may run only once for each bind.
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
 * The binder keeps no state of its own, so a single instance can bind any number of targets. Each
 * call to bind() returns a new unbinder that holds on to that call's target.
 */
public class ShotPlanActivity$$ViewBinder<T extends ShotPlanActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The lookups run inside the unbinder's constructor, so a missing or mistyped view fails
        // right here, before any caller can touch the fields.
        return new ShotPlanUnbinder<T>(target, finder, source);
    }

    /**
     * The unbinder owns the reference to the target from bind() until unbind(). A null target
     * marks it as already unbound.
     */
    protected static class ShotPlanUnbinder<T extends ShotPlanActivity> implements Unbinder {
        protected T target;

        /**
         * The target is stored before the lookups begin. The source is whatever the Finder
         * resolves ids against, passed through unchanged.
         */
        protected ShotPlanUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is not in the source or the view is not of
            // the given class. The quoted field name is used in that error message, so the layout
            // must contain every id listed here.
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
            target.nextChooseTimeslot = finder.findRequiredViewAsType(source, R.id.next_choose_timeslot, "field 'nextChooseTimeslot'", ImageView.class);
            target.chooseShottimeslotTv = finder.findRequiredViewAsType(source, R.id.choose_shottimeslot_tv, "field 'chooseShottimeslotTv'", TextView.class);
            target.chooseTimeslotRl = finder.findRequiredViewAsType(source, R.id.choose_timeslot_rl, "field 'chooseTimeslotRl'", RelativeLayout.class);
            target.chooseOrdertypeTv = finder.findRequiredViewAsType(source, R.id.choose_ordertype_tv, "field 'chooseOrdertypeTv'", TextView.class);
            target.chooseOrdertypeRl = finder.findRequiredViewAsType(source, R.id.choose_ordertype_rl, "field 'chooseOrdertypeRl'", RelativeLayout.class);
            target.nextChooseAddress = finder.findRequiredViewAsType(source, R.id.next_choose_address, "field 'nextChooseAddress'", ImageView.class);
            target.nextChooseTime = finder.findRequiredViewAsType(source, R.id.next_choose_time, "field 'nextChooseTime'", ImageView.class);
            target.fiftyTv = finder.findRequiredViewAsType(source, R.id.fifty_tv, "field 'fiftyTv'", TextView.class);
            target.schoolShotnumTv = finder.findRequiredViewAsType(source, R.id.school_shotnum_tv, "field 'schoolShotnumTv'", TextView.class);
            target.schoolshotPersonnumRl = finder.findRequiredViewAsType(source, R.id.schoolshot_personnum_rl, "field 'schoolshotPersonnumRl'", RelativeLayout.class);
            target.activeShotdurationTv = finder.findRequiredViewAsType(source, R.id.active_shotduration_tv, "field 'activeShotdurationTv'", TextView.class);
            target.activeShotdurationRl = finder.findRequiredViewAsType(source, R.id.active_shotduration_rl, "field 'activeShotdurationRl'", RelativeLayout.class);
            target.mActivityShotTipTv = finder.findRequiredViewAsType(source, R.id.activity_shot_tip_tv, "field 'mActivityShotTipTv'", TextView.class);
        }

        @Override
        public void unbind() {
            // The field is copied to a local so the check and the clearing below work on one
            // reference.
            T target = this.target;
            // The target is nulled at the end of this method, so a second call to unbind() fails
            // here and does not clear the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Each view field bound in the constructor is cleared, so the activity holds no view
            // references after unbind. Any field added to the constructor needs a matching line
            // here.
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
            target.nextChooseTimeslot = null;
            target.chooseShottimeslotTv = null;
            target.chooseTimeslotRl = null;
            target.chooseOrdertypeTv = null;
            target.chooseOrdertypeRl = null;
            target.nextChooseAddress = null;
            target.nextChooseTime = null;
            target.fiftyTv = null;
            target.schoolShotnumTv = null;
            target.schoolshotPersonnumRl = null;
            target.activeShotdurationTv = null;
            target.activeShotdurationRl = null;
            target.mActivityShotTipTv = null;

            // Dropping the target releases the activity and arms the already-cleared check above.
            this.target = null;
        }
    }
}
