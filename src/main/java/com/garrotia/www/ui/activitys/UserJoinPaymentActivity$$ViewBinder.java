/*
 * Connects the payment activity's view fields to the views of its layout, then releases them
 * again. bind passes the target, finder and source to ActivityUnbinder. Its constructor looks up
 * each id in source and writes the view straight into the matching field of the target. unbind
 * later sets the same fields to null and drops the target. The unbinder object is the only state
 * the two steps share, so unbind has to come after bind and succeeds only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

/**
 * The fields of the target are assigned directly, so in the activity they must stay visible to
 * this package and must not be private.
 */
public class UserJoinPaymentActivity$$ViewBinder<T extends UserJoinPaymentActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Every lookup runs right away in the constructor, so each listed field is set by the time
        // bind returns. The object returned here is the one that clears the fields later.
        return new com.garrotia.www.ui.activitys.UserJoinPaymentActivity$$ViewBinder.ActivityUnbinder(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends UserJoinPaymentActivity> implements Unbinder {
        /**
         * Holds the bound activity until unbind runs. After that it is null, and that null is what
         * the check in unbind tests to detect cleared bindings.
         */
        protected T target;

        protected ActivityUnbinder(T target, Finder finder, Object source) {
            // The target is stored before the lookups so that unbind reaches the same instance.
            this.target = target;

            // Every lookup here is required. findRequiredViewAsType fails with an exception
            // quoting the given field description if the id is missing from source or the view is
            // not of the given class. So the layout must contain every id below with a compatible
            // view type.
            target.mBackIv = finder.findRequiredViewAsType(source, R.id
                    .back, "field 'mBackIv'",
                    ImageView.class);
            target.namePayOrder = finder.findRequiredViewAsType(source, R.id
                    .name_pay_order, "field 'namePayOrder'", TextView.class);
            target.typePayOrder = finder.findRequiredViewAsType(source, R.id
                    .type_pay_order, "field 'typePayOrder'", TextView.class);
            target.themePayOrder = finder.findRequiredViewAsType(source, R.id
                    .theme_pay_order, "field 'themePayOrder'", RelativeLayout.class);
            target.timePayOrderdetail = finder.findRequiredViewAsType(source, R.id
                    .time_pay_orderdetail, "field 'timePayOrderdetail'", TextView.class);
            target.shottimePayOrder = finder.findRequiredViewAsType(source, R.id
                    .shottime_pay_order, "field 'shottimePayOrder'", RelativeLayout.class);
            target.addPayOrder = finder.findRequiredViewAsType(source, R.id
                    .add_pay_order, "field 'addPayOrder'", TextView.class);
            target.shotaddPayOrder = finder.findRequiredViewAsType(source, R.id
                    .shotadd_pay_order, "field 'shotaddPayOrder'", RelativeLayout.class);
            // This id must resolve to a CircleImageView, not just any ImageView, to match the
            // field type declared in the activity.
            target.sysPhoPayOrder = finder.findRequiredViewAsType(source, R.id
                    .sysPho_pay_order, "field 'sysPhoPayOrder'", CircleImageView.class);
            target.sysnamePayOrder = finder.findRequiredViewAsType(source, R.id
                    .sysname_pay_order, "field 'sysnamePayOrder'", TextView.class);
            target.discountPayOrder = finder.findRequiredViewAsType(source, R.id
                    .discount_pay_order, "field 'discountPayOrder'", TextView.class);
            target.sysnameRlPayOrder = finder.findRequiredViewAsType(source, R.id
                    .sysname_rl_pay_order, "field 'sysnameRlPayOrder'", RelativeLayout.class);
            target.priceRlPayOrder = finder.findRequiredViewAsType(source, R.id
                    .price_rl_pay_order, "field 'priceRlPayOrder'",
                    RelativeLayout.class);
            target.mAlipayTv = finder.findRequiredViewAsType(source, R.id
                    .alipay_pay_order, "field 'mAlipayTv'",
                    TextView.class);
            target.mWechatTv = finder.findRequiredViewAsType(source, R.id
                    .wechat_pay_order, "field 'mWechatTv'", TextView.class);
            target.mVipDiscountRl = finder.findRequiredViewAsType(source, R.id
                    .vipdiscount_rl, "field 'mVipDiscountRl'", RelativeLayout.class);
            target.mVipDiscountTv = finder.findRequiredViewAsType(source, R.id
                    .vipdetail_pay_order, "field 'mVipDiscountTv'", TextView.class);
            target.mCameraDiscountRl = finder.findRequiredViewAsType(source, R.id
                    .sysdiscount_rl, "field 'mCameraDiscountRl'", RelativeLayout.class);
            target.mCameraDiscountTv = finder.findRequiredViewAsType(source, R.id
                    .sysdetail_pay_order, "field 'mCameraDiscountTv'", TextView.class);
            target.mOriginPriceTv = finder.findRequiredViewAsType(source, R.id
                    .costprice_pay_order, "field 'mOriginPriceTv'", TextView.class);
            // Field names and ids do not match here: mPercent20Rl is bound to deposit_rl_hspho,
            // and mPercent80Rl below is bound to rest_rl_hspho. A change on either side has to
            // keep this pairing.
            target.mPercent20Rl = finder.findRequiredViewAsType(source, R.id
                    .deposit_rl_hspho, "field 'mPercent20Rl'", RelativeLayout.class);
            target.mPercent20Tv = finder.findRequiredViewAsType(source, R.id
                    .deposit_pay_order, "field 'mPercent20Tv'", TextView.class);
            target.mPercent80Rl = finder.findRequiredViewAsType(source, R.id
                    .rest_rl_hspho, "field 'mPercent80Rl'", RelativeLayout.class);
            target.mPercent80Tv = finder.findRequiredViewAsType(source, R.id
                    .rest_pay_order, "field 'mPercent80Tv'", TextView.class);
            // mTotalPayTv is bound to the id totla_pay_order, while mTotalPriceTv further down is
            // bound to total_pay_order. These are two different views.
            target.mTotalPayTv = finder.findRequiredViewAsType(source, R.id
                    .totla_pay_order, "field 'mTotalPayTv'", TextView.class);
            target.mRealPayTv = finder.findRequiredViewAsType(source, R.id
                    .price_pay_order, "field 'mRealPayTv'",
                    TextView.class);
            target.mTotalPriceRl = finder.findRequiredViewAsType(source, R.id
                    .total_rl_hspho, "field 'mTotalPriceRl'", RelativeLayout.class);
            target.mTotalPriceTv = finder.findRequiredViewAsType(source, R.id
                    .total_pay_order, "field 'mTotalPriceTv'", TextView.class);
            target.correctOrder = finder.findRequiredViewAsType(source, R.id
                    .correct_order, "field 'correctOrder'", TextView.class);
            target.correctOrderDetail = finder.findRequiredViewAsType(source, R.id
                    .correct_order_detail, "field 'correctOrderDetail'", TextView.class);
            target.vipdiscountPayOrder = finder.findRequiredViewAsType(source, R.id
                    .vipdiscount_pay_order, "field 'vipdiscountPayOrder'", TextView.class);
            target.sysdiscountPayOrder = finder.findRequiredViewAsType(source, R.id
                    .sysdiscount_pay_order, "field 'sysdiscountPayOrder'", TextView.class);
            target.usertotalPayOrder = finder.findRequiredViewAsType(source, R.id
                    .usertotal_pay_order, "field 'usertotalPayOrder'", TextView.class);
            target.userdepositPayOrder = finder.findRequiredViewAsType(source, R.id
                    .userdeposit_pay_order, "field 'userdepositPayOrder'", TextView.class);
            target.userrestPayOrder = finder.findRequiredViewAsType(source, R.id
                    .userrest_pay_order, "field 'userrestPayOrder'", TextView.class);
            target.costpriceRl = finder.findRequiredViewAsType(source, R.id
                    .costprice_rl, "field 'costpriceRl'", RelativeLayout.class);
            // Each lookup writes a separate field, so their order does not matter. This is the
            // only LinearLayout in the set.
            target.orderDetailGroup = finder.findRequiredViewAsType(source, R.id
                    .order_detail_group, "field 'orderDetailGroup'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // The field is copied to a local so the check and all the clearing act on one
            // reference.
            T target = this.target;
            // A second call to unbind arrives here, because the last step below sets target to
            // null.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Nulling each view field drops the activity's references into the view hierarchy.
            // After this, any use of these fields in the activity throws NullPointerException.
            target.mBackIv = null;
            target.namePayOrder = null;
            target.typePayOrder = null;
            target.themePayOrder = null;
            target.timePayOrderdetail = null;
            target.shottimePayOrder = null;
            target.addPayOrder = null;
            target.shotaddPayOrder = null;
            target.sysPhoPayOrder = null;
            target.sysnamePayOrder = null;
            target.discountPayOrder = null;
            target.sysnameRlPayOrder = null;
            target.priceRlPayOrder = null;
            target.mAlipayTv = null;
            target.mWechatTv = null;
            target.mVipDiscountRl = null;
            target.mVipDiscountTv = null;
            target.mCameraDiscountRl = null;
            target.mCameraDiscountTv = null;
            target.mOriginPriceTv = null;
            target.mPercent20Rl = null;
            target.mPercent20Tv = null;
            target.mPercent80Rl = null;
            target.mPercent80Tv = null;
            target.mTotalPayTv = null;
            target.mRealPayTv = null;
            target.mTotalPriceRl = null;
            target.mTotalPriceTv = null;
            target.correctOrder = null;
            target.correctOrderDetail = null;
            target.vipdiscountPayOrder = null;
            target.sysdiscountPayOrder = null;
            target.usertotalPayOrder = null;
            target.userdepositPayOrder = null;
            target.userrestPayOrder = null;
            target.costpriceRl = null;
            target.orderDetailGroup = null;

            // Marks the bindings as cleared, so a later unbind throws instead of clearing again.
            this.target = null;
        }
    }
}
