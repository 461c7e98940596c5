/*
 * Wires every view field of a PaymentActivity to a view found by resource id, and later clears
 * those fields again. bind hands its arguments to a new ViewUnbinder, whose constructor performs
 * all the lookups at once, so the target's fields are filled as soon as bind returns. The returned
 * Unbinder is the only handle for undoing that work: its unbind nulls the same fields and then
 * drops the target. Each field here must match the activity's BindView annotation in both id and
 * type, or the two sides fall out of step.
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
 * The type bound lets one binder serve PaymentActivity or any subclass, because only the fields
 * PaymentActivity declares are touched.
 */
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // source is the object the Finder searches for views; it is passed unchanged to every
        // lookup in the constructor.
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the bound target so unbind can reach it; the field also serves as the already-unbound
     * flag, since it is null after the first unbind.
     */
    protected static class ViewUnbinder<T extends PaymentActivity> implements Unbinder {
        protected T target;

        /**
         * All binding happens in this constructor, so a failed lookup throws out of it and bind
         * returns no Unbinder at all.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup fails at once if the id is absent from source or the view is not of the
            // given class, and the quoted string names the field in that failure; the lookups run
            // in order, so the first missing view stops the rest.
            target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
            target.namePayOrder = finder.findRequiredViewAsType(source, R.id.name_pay_order, "field 'namePayOrder'", TextView.class);
            target.typePayOrder = finder.findRequiredViewAsType(source, R.id.type_pay_order, "field 'typePayOrder'", TextView.class);
            target.themePayOrder = finder.findRequiredViewAsType(source, R.id.theme_pay_order, "field 'themePayOrder'", RelativeLayout.class);
            target.timePayOrderdetail = finder.findRequiredViewAsType(source, R.id.time_pay_orderdetail, "field 'timePayOrderdetail'", TextView.class);
            target.shottimePayOrder = finder.findRequiredViewAsType(source, R.id.shottime_pay_order, "field 'shottimePayOrder'", RelativeLayout.class);
            target.addPayOrder = finder.findRequiredViewAsType(source, R.id.add_pay_order, "field 'addPayOrder'", TextView.class);
            target.shotaddPayOrder = finder.findRequiredViewAsType(source, R.id.shotadd_pay_order, "field 'shotaddPayOrder'", RelativeLayout.class);
            // The class check here requires the layout to hold a CircleImageView, or a subclass of
            // it, at this id.
            target.sysPhoPayOrder = finder.findRequiredViewAsType(source, R.id.sysPho_pay_order, "field 'sysPhoPayOrder'", CircleImageView.class);
            target.sysnamePayOrder = finder.findRequiredViewAsType(source, R.id.sysname_pay_order, "field 'sysnamePayOrder'", TextView.class);
            target.discountPayOrder = finder.findRequiredViewAsType(source, R.id.discount_pay_order, "field 'discountPayOrder'", TextView.class);
            target.sysnameRlPayOrder = finder.findRequiredViewAsType(source, R.id.sysname_rl_pay_order, "field 'sysnameRlPayOrder'", RelativeLayout.class);
            // Several fields read ids that differ from their names: mVipDiscountTv reads
            // vipdetail_pay_order, the two camera-discount fields read sysdiscount_rl and
            // sysdetail_pay_order, mOriginPriceTv reads costprice_pay_order and mTotalPriceTv
            // reads price_pay_order, matching the activity's annotations.
            target.mVipDiscountRl = finder.findRequiredViewAsType(source, R.id.vipdiscount_rl, "field 'mVipDiscountRl'", RelativeLayout.class);
            target.mVipDiscountTv = finder.findRequiredViewAsType(source, R.id.vipdetail_pay_order, "field 'mVipDiscountTv'", TextView.class);
            target.mCameraDiscountRl = finder.findRequiredViewAsType(source, R.id.sysdiscount_rl, "field 'mCameraDiscountRl'", RelativeLayout.class);
            target.mCameraDiscountTv = finder.findRequiredViewAsType(source, R.id.sysdetail_pay_order, "field 'mCameraDiscountTv'", TextView.class);
            target.mOriginPriceTv = finder.findRequiredViewAsType(source, R.id.costprice_pay_order, "field 'mOriginPriceTv'", TextView.class);
            target.mTotalPriceTv = finder.findRequiredViewAsType(source, R.id.price_pay_order, "field 'mTotalPriceTv'", TextView.class);
            target.priceRlPayOrder = finder.findRequiredViewAsType(source, R.id.price_rl_pay_order, "field 'priceRlPayOrder'", RelativeLayout.class);
            target.mAlipayTv = finder.findRequiredViewAsType(source, R.id.alipay_pay_order, "field 'mAlipayTv'", TextView.class);
            target.mWechatTv = finder.findRequiredViewAsType(source, R.id.wechat_pay_order, "field 'mWechatTv'", TextView.class);
            target.correctOrderDetail = finder.findRequiredViewAsType(source, R.id.correct_order_detail, "field 'correctOrderDetail'", TextView.class);
            target.vipdiscountPayOrder = finder.findRequiredViewAsType(source, R.id.vipdiscount_pay_order, "field 'vipdiscountPayOrder'", TextView.class);
            target.sysdiscountPayOrder = finder.findRequiredViewAsType(source, R.id.sysdiscount_pay_order, "field 'sysdiscountPayOrder'", TextView.class);
            target.totalPayOrder = finder.findRequiredViewAsType(source, R.id.total_pay_order, "field 'totalPayOrder'", TextView.class);
            target.usertotalPayOrder = finder.findRequiredViewAsType(source, R.id.usertotal_pay_order, "field 'usertotalPayOrder'", TextView.class);
            target.totalRlHspho = finder.findRequiredViewAsType(source, R.id.total_rl_hspho, "field 'totalRlHspho'", RelativeLayout.class);
            target.depositPayOrder = finder.findRequiredViewAsType(source, R.id.deposit_pay_order, "field 'depositPayOrder'", TextView.class);
            target.userdepositPayOrder = finder.findRequiredViewAsType(source, R.id.userdeposit_pay_order, "field 'userdepositPayOrder'", TextView.class);
            target.depositRlHspho = finder.findRequiredViewAsType(source, R.id.deposit_rl_hspho, "field 'depositRlHspho'", RelativeLayout.class);
            target.restPayOrder = finder.findRequiredViewAsType(source, R.id.rest_pay_order, "field 'restPayOrder'", TextView.class);
            target.userrestPayOrder = finder.findRequiredViewAsType(source, R.id.userrest_pay_order, "field 'userrestPayOrder'", TextView.class);
            target.restRlHspho = finder.findRequiredViewAsType(source, R.id.rest_rl_hspho, "field 'restRlHspho'", RelativeLayout.class);
            target.costpriceRl = finder.findRequiredViewAsType(source, R.id.costprice_rl, "field 'costpriceRl'", RelativeLayout.class);
            target.totlaPayOrder = finder.findRequiredViewAsType(source, R.id.totla_pay_order, "field 'totlaPayOrder'", TextView.class);
            // orderDetailGroup is the only LinearLayout binding; the layout must declare that
            // container type at this id for the check to pass.
            target.orderDetailGroup = finder.findRequiredViewAsType(source, R.id.order_detail_group, "field 'orderDetailGroup'", LinearLayout.class);
            target.mAddHourFeeRl = finder.findRequiredViewAsType(source, R.id.add_hour_fee_rl, "field 'mAddHourFeeRl'", RelativeLayout.class);
            target.mAddHourfeeTv = finder.findRequiredViewAsType(source, R.id.add_hour_fee_tv, "field 'mAddHourfeeTv'", TextView.class);
        }

        @Override
        public void unbind() {
            // Copying to a local and checking for null makes a second unbind throw instead of
            // writing into a target that was already released.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling each field drops the activity's references to its views, so they can be
            // collected even while the activity object stays reachable. Each assignment mirrors
            // one lookup in the constructor; adding a field means adding a line in both places.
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
            target.mVipDiscountRl = null;
            target.mVipDiscountTv = null;
            target.mCameraDiscountRl = null;
            target.mCameraDiscountTv = null;
            target.mOriginPriceTv = null;
            target.mTotalPriceTv = null;
            target.priceRlPayOrder = null;
            target.mAlipayTv = null;
            target.mWechatTv = null;
            target.correctOrderDetail = null;
            target.vipdiscountPayOrder = null;
            target.sysdiscountPayOrder = null;
            target.totalPayOrder = null;
            target.usertotalPayOrder = null;
            target.totalRlHspho = null;
            target.depositPayOrder = null;
            target.userdepositPayOrder = null;
            target.depositRlHspho = null;
            target.restPayOrder = null;
            target.userrestPayOrder = null;
            target.restRlHspho = null;
            target.costpriceRl = null;
            target.totlaPayOrder = null;
            target.orderDetailGroup = null;
            target.mAddHourFeeRl = null;
            target.mAddHourfeeTv = null;

            // Clearing target last marks this Unbinder as spent, which is what the null check at
            // the top of unbind relies on.
            this.target = null;
        }
    }
}
