/*
 * Butter Knife view binder for OfficialShotFlowActivity. bind returns an unbinder whose
 * constructor looks up thirty views by ID in the given source and writes each one into the
 * activity's package-visible field of the same name. Its unbind sets those fields back to null.
 * The unbinder keeps the target between the two calls, so a binding is created once and cleared at
 * most once. Every lookup goes through Finder, so the same code serves whatever source object the
 * caller passes.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

/**
 * The type bound lets subclasses of the activity reuse this binder, since every field it writes is
 * declared on OfficialShotFlowActivity.
 */
public class OfficialShotFlowActivity$$ViewBinder<T extends OfficialShotFlowActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen inside the unbinder's constructor, so the returned object already
        // holds a fully bound target.
        return new OfficialShotFlowUnbinder<T>(target, finder, source);
    }

    protected static class OfficialShotFlowUnbinder<T extends OfficialShotFlowActivity> implements Unbinder {
        /**
         * Non-null between construction and unbind; unbind uses null as the sign that the bindings
         * were already cleared.
         */
        protected T target;

        /**
         * findRequiredViewAsType throws when an ID has no view or the view is not of the given
         * class, and puts the quoted field name in the message. If a lookup fails partway, the
         * fields assigned before it stay set.
         */
        protected OfficialShotFlowUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
            target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
            target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
            target.mNeedToKnowTv = finder.findRequiredViewAsType(source, R.id.needtoknow_tv, "field 'mNeedToKnowTv'", TextView.class);
            target.mContainerFl = finder.findRequiredViewAsType(source, R.id.container, "field 'mContainerFl'", FrameLayout.class);
            target.mTipsTv = finder.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
            target.mStepLl = finder.findRequiredViewAsType(source, R.id.step_ll, "field 'mStepLl'", LinearLayout.class);
            target.mOneHourIv = finder.findRequiredViewAsType(source, R.id.onehour, "field 'mOneHourIv'", ImageView.class);
            target.mJingxiuIv = finder.findRequiredViewAsType(source, R.id.jingxiu, "field 'mJingxiuIv'", ImageView.class);
            target.mAddPicIv = finder.findRequiredViewAsType(source, R.id.addpic, "field 'mAddPicIv'", ImageView.class);
            target.mNoPicIv = finder.findRequiredViewAsType(source, R.id.nopic, "field 'mNoPicIv'", ImageView.class);
            target.mWxPayBtn = finder.findRequiredViewAsType(source, R.id.wxpay_tv, "field 'mWxPayBtn'", TextView.class);
            target.mAlipayBtn = finder.findRequiredViewAsType(source, R.id.alipay_tv, "field 'mAlipayBtn'", TextView.class);
            // The pay button's ID does not share the field's name, so renaming either the ID or
            // the field means changing this line and the matching annotation to agree.
            target.mConfirmToPayTv = finder.findRequiredViewAsType(source, R.id.offical_detail_limit_sold_tv, "field 'mConfirmToPayTv'", TextView.class);
            target.mOfficialShotLl = finder.findRequiredViewAsType(source, R.id.official_shot_ll, "field 'mOfficialShotLl'", LinearLayout.class);
            target.mSmallTrillIv = finder.findRequiredViewAsType(source, R.id.official_small_tril_iv, "field 'mSmallTrillIv'", ImageView.class);
            target.mStepTv = finder.findRequiredViewAsType(source, R.id.official_step_tv, "field 'mStepTv'", TextView.class);
            target.mUpdateIv = finder.findRequiredViewAsType(source, R.id.official_update_iv, "field 'mUpdateIv'", ImageView.class);
            target.mTimeTv = finder.findRequiredViewAsType(source, R.id.official_time_tv, "field 'mTimeTv'", TextView.class);
            target.mUserSponTrilIv = finder.findRequiredViewAsType(source, R.id.small_tril_iv, "field 'mUserSponTrilIv'", ImageView.class);
            target.mPriceTv = finder.findRequiredViewAsType(source, R.id.confirmtopay_price_tv, "field 'mPriceTv'", TextView.class);
            target.mUserleftRl = finder.findRequiredViewAsType(source, R.id.user_leave_words_rl, "field 'mUserleftRl'", RelativeLayout.class);
            target.mUserLeftWordsEt = finder.findRequiredViewAsType(source, R.id.user_leave_words_et, "field 'mUserLeftWordsEt'", EditText.class);
            target.mWordsCountTv = finder.findRequiredViewAsType(source, R.id.user_leave_words_count_tv, "field 'mWordsCountTv'", TextView.class);
            target.mWxLl = finder.findRequiredViewAsType(source, R.id.wx_ll, "field 'mWxLl'", LinearLayout.class);
            target.mAlipayLl = finder.findRequiredViewAsType(source, R.id.alipay_ll, "field 'mAlipayLl'", LinearLayout.class);
            target.mIsVipLl = finder.findRequiredViewAsType(source, R.id.isvip_ll, "field 'mIsVipLl'", LinearLayout.class);
            target.mPriceLl = finder.findRequiredViewAsType(source, R.id.topay_price_ll, "field 'mPriceLl'", LinearLayout.class);
            target.mDecalarationTv = finder.findRequiredViewAsType(source, R.id.decalaration_tv, "field 'mDecalarationTv'", TextView.class);
        }

        @Override
        public void unbind() {
            // Reads the field into a local so the null check and the clearing below work on one
            // value.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After unbind, every one of these fields is null and the activity no longer holds its
            // views, so no code may touch them after this point.
            target.mBackIv = null;
            target.mCompleteTv = null;
            target.mTitleTv = null;
            target.mShareIv = null;
            target.mNeedToKnowTv = null;
            target.mContainerFl = null;
            target.mTipsTv = null;
            target.mStepLl = null;
            target.mOneHourIv = null;
            target.mJingxiuIv = null;
            target.mAddPicIv = null;
            target.mNoPicIv = null;
            target.mWxPayBtn = null;
            target.mAlipayBtn = null;
            target.mConfirmToPayTv = null;
            target.mOfficialShotLl = null;
            target.mSmallTrillIv = null;
            target.mStepTv = null;
            target.mUpdateIv = null;
            target.mTimeTv = null;
            target.mUserSponTrilIv = null;
            target.mPriceTv = null;
            target.mUserleftRl = null;
            target.mUserLeftWordsEt = null;
            target.mWordsCountTv = null;
            target.mWxLl = null;
            target.mAlipayLl = null;
            target.mIsVipLl = null;
            target.mPriceLl = null;
            target.mDecalarationTv = null;

            // Clearing target last makes a second unbind throw at the check above instead of
            // clearing again.
            this.target = null;
        }
    }
}
