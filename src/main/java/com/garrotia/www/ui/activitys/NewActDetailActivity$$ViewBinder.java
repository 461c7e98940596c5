/*
 * Binds the fourteen view fields and the one string field of NewActDetailActivity to the view ids
 * and string resource they are annotated with, and clears the view fields again on unbind. bind
 * only builds a BindingUnbinder; its constructor does every lookup at once, so all views must
 * exist in the source when bind is called.
 */
package com.garrotia.www.ui.activitys;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;

public class NewActDetailActivity$$ViewBinder<T extends NewActDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Resources come from the source's Context so the constructor can read string resources, which
    // are not views.
    return new BindingUnbinder<>(target, finder, source, finder.getContext(source).getResources());
  }

  protected static class BindingUnbinder<T extends NewActDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is absent or the view is not of the requested class. The quoted
     * field name only labels that error.
     */
    protected BindingUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.suiXinShotedLv = finder.findRequiredViewAsType(source, R.id.suixinshoted_lv, "field 'suiXinShotedLv'", PullToRefreshListView.class);
      target.mJoinTv = finder.findRequiredViewAsType(source, R.id.actdetail_join_tv, "field 'mJoinTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_new_actdetail, "field 'mShareIv'", ImageView.class);
      target.mTipIv = finder.findRequiredViewAsType(source, R.id.attention_new_actdetail, "field 'mTipIv'", ImageView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mTitleRl = finder.findRequiredViewAsType(source, R.id.newact_title_rl, "field 'mTitleRl'", RelativeLayout.class);
      target.mBottomRl = finder.findRequiredViewAsType(source, R.id.bottom_join_rl, "field 'mBottomRl'", RelativeLayout.class);
      target.mPriceTv = finder.findRequiredViewAsType(source, R.id.joinprice_tv, "field 'mPriceTv'", TextView.class);
      target.mHaveBenifitRl = finder.findRequiredViewAsType(source, R.id.have_benifit_rl, "field 'mHaveBenifitRl'", RelativeLayout.class);
      target.mVipBenifitTv = finder.findRequiredViewAsType(source, R.id.vipbenifit_tv, "field 'mVipBenifitTv'", TextView.class);
      target.mCameraBenifitTv = finder.findRequiredViewAsType(source, R.id.camerabenifit_tv, "field 'mCameraBenifitTv'", TextView.class);
      target.mRealPriceTv = finder.findRequiredViewAsType(source, R.id.act_real_price_tv, "field 'mRealPriceTv'", TextView.class);
      target.mNoOriginalPriceTv = finder.findRequiredViewAsType(source, R.id.act_original_price_tv, "field 'mNoOriginalPriceTv'", TextView.class);
      target.mOriginalPriceRl = finder.findRequiredViewAsType(source, R.id.original_price_rl, "field 'mOriginalPriceRl'", RelativeLayout.class);

      // The string is copied in once at bind time and is not cleared by unbind.
      target.noBenifitPriceTv = res.getString(R.string.actdetailpricestr);
    }

    /**
     * Drops the references to every bound view so the activity does not keep its view tree after
     * unbinding.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder fails here, because target was set to null by the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.suiXinShotedLv = null;
      target.mJoinTv = null;
      target.mShareIv = null;
      target.mTipIv = null;
      target.mBackIv = null;
      target.mTitleRl = null;
      target.mBottomRl = null;
      target.mPriceTv = null;
      target.mHaveBenifitRl = null;
      target.mVipBenifitTv = null;
      target.mCameraBenifitTv = null;
      target.mRealPriceTv = null;
      target.mNoOriginalPriceTv = null;
      target.mOriginalPriceRl = null;

      this.target = null;
    }
  }
}
