/*
 * Binds CameraNeedToKnowActivity's views into its fields and reads the howmuchone string used as
 * its price format. The unbinder does every lookup in its constructor. unbind sets the view fields
 * to null once and throws on a second call.
 */
package com.garrotia.www.ui.activitys;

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

public class CameraNeedToKnowActivity$$ViewBinder<T extends CameraNeedToKnowActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Resources are taken from the finder's context, so the string field can be filled along with
    // the views.
    Resources res = finder.getContext(source).getResources();
    return new NeedToKnowUnbinder<>(target, finder, source, res);
  }

  protected static class NeedToKnowUnbinder<T extends CameraNeedToKnowActivity> implements Unbinder {
    protected T target;

    protected NeedToKnowUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // mBackIv is looked up as a RelativeLayout, which matches its declared type. A missing id or
      // a different class throws during binding.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mConfirmBtn = finder.findRequiredViewAsType(source, R.id.cameraneedtoknow_confirm_btn, "field 'mConfirmBtn'", Button.class);
      target.mProtocalTv = finder.findRequiredViewAsType(source, R.id.cameraneedtoknow_protocal_tv, "field 'mProtocalTv'", TextView.class);
      target.mExpandIv = finder.findRequiredViewAsType(source, R.id.cameraneedtoknow_expand_iv, "field 'mExpandIv'", ImageView.class);
      target.mProtocalTitleLl = finder.findRequiredViewAsType(source, R.id.cameraneedtoknow_protocaltitle_ll, "field 'mProtocalTitleLl'", LinearLayout.class);
      target.mHowMuchOrderTv = finder.findRequiredViewAsType(source, R.id.how_much_order_tv, "field 'mHowMuchOrderTv'", TextView.class);
      target.mNeedTopTv = finder.findRequiredViewAsType(source, R.id.needknow_top_des_tv, "field 'mNeedTopTv'", TextView.class);
      target.mRuleTitleTv = finder.findRequiredViewAsType(source, R.id.rule_title_tv, "field 'mRuleTitleTv'", TextView.class);
      target.mServiceItemsLl = finder.findRequiredViewAsType(source, R.id.service_items_ll, "field 'mServiceItemsLl'", LinearLayout.class);
      // A plain string read once. unbind leaves it set, because only the view fields are cleared.
      target.oneHowMuch = res.getString(R.string.howmuchone);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mConfirmBtn = null;
      target.mProtocalTv = null;
      target.mExpandIv = null;
      target.mProtocalTitleLl = null;
      target.mHowMuchOrderTv = null;
      target.mNeedTopTv = null;
      target.mRuleTitleTv = null;
      target.mServiceItemsLl = null;

      // Clearing the reference releases the activity and arms the check above.
      this.target = null;
    }
  }
}
