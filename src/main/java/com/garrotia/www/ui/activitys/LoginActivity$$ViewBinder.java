/*
 * A ButterKnife binder for LoginActivity. bind builds a LoginBinding that finds seven views in
 * source by id and stores them in the activity's package-visible fields, and unbind sets the same
 * seven fields to null along with its own reference to the activity. The constructor must finish
 * before the activity reads any of these fields, and each binding can be unbound only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        return new LoginBinding<>(activity, finder, source);
    }

    protected static class LoginBinding<T extends LoginActivity> implements Unbinder {
        protected T target;

        protected LoginBinding(T activity, Finder finder, Object source) {
            this.target = activity;
            // Each lookup throws if its id is absent or the view is not of the given class, and
            // the quoted string names the field in that error.
            activity.backRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
            activity.mLoginTv = finder.findRequiredViewAsType(source, R.id.login_tv, "field 'mLoginTv'", TextView.class);
            activity.mPhoneEt = finder.findRequiredViewAsType(source, R.id.login_phone_Et, "field 'mPhoneEt'", EditText.class);
            activity.mPwdEt = finder.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'mPwdEt'", EditText.class);
            activity.mForgetPwdTv = finder.findRequiredViewAsType(source, R.id.login_forgetpwd_tv, "field 'mForgetPwdTv'", TextView.class);
            activity.mContactTv = finder.findRequiredViewAsType(source, R.id.login_contact_tip_tv, "field 'mContactTv'", TextView.class);
            activity.mShowPwdTv = finder.findRequiredViewAsType(source, R.id.login_showpwd_tv, "field 'mShowPwdTv'", TextView.class);
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a second call fails with an exception
            // instead of silently doing nothing.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                T activity = this.target;
                activity.backRl = null;
                activity.mLoginTv = null;
                activity.mPhoneEt = null;
                activity.mPwdEt = null;
                activity.mForgetPwdTv = null;
                activity.mContactTv = null;
                activity.mShowPwdTv = null;
                this.target = null;
            }
        }
    }
}
