/*
 * Connects CameraCatchOrderActivity's view fields to its inflated layout, and later releases them,
 * as a ButterKnife ViewBinder. bind creates an ActivityBinding, and its constructor does every
 * lookup at once. It fills the target's view fields and its benefit string array. The same object
 * is returned as the Unbinder. Its unbind clears the view fields and drops the target, so it can
 * run only once.
 */
package com.garrotia.www.ui.activitys;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.FlowLayout;

public class CameraCatchOrderActivity$$ViewBinder<T extends CameraCatchOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Resources come from the context the Finder resolves for source, so the string array is
    // read under the activity's current configuration.
    return new ActivityBinding<>(target, finder, source, finder.getContext(source).getResources());
  }

  /**
   * The target is kept between bind and unbind, and a null target marks the bindings as already
   * cleared.
   */
  protected static class ActivityBinding<T extends CameraCatchOrderActivity> implements Unbinder {
    protected T target;

    protected ActivityBinding(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Every lookup is required. If an id is missing from source, or the view is not of the given
      // class, the Finder throws, and the quoted field name appears in the message. A layout
      // change therefore fails at bind time instead of as a later null view.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mStartCatchTv = finder.findRequiredViewAsType(source, R.id.start_to_catch_tv, "field 'mStartCatchTv'", TextView.class);
      target.mShotTimeTv = finder.findRequiredViewAsType(source, R.id.cameracatch_shottime, "field 'mShotTimeTv'", TextView.class);
      target.mShotAddressTv = finder.findRequiredViewAsType(source, R.id.cameracatch_shotaddress, "field 'mShotAddressTv'", TextView.class);
      target.mReadyToCatchTv = finder.findRequiredViewAsType(source, R.id.readytocatch_tv, "field 'mReadyToCatchTv'", TextView.class);
      target.mReadyCatchFl = finder.findRequiredViewAsType(source, R.id.readytocatch_fl, "field 'mReadyCatchFl'", FlowLayout.class);
      target.mNormalLl = finder.findRequiredViewAsType(source, R.id.normal_catch_order_layout, "field 'mNormalLl'", LinearLayout.class);
      target.mABLl = finder.findRequiredViewAsType(source, R.id.fine_catch_order_layout, "field 'mABLl'", LinearLayout.class);
      target.mShotPersonTv = finder.findRequiredViewAsType(source, R.id.fine_catch_order_tv, "field 'mShotPersonTv'", TextView.class);
      target.mOnlineContactTv = finder.findRequiredViewAsType(source, R.id.fine_contact_chanel_tv, "field 'mOnlineContactTv'", TextView.class);
      target.mReadyShotNumTv = finder.findRequiredViewAsType(source, R.id.fine_ready_catch_num_tv, "field 'mReadyShotNumTv'", TextView.class);
      target.mReadySysHeadFl = finder.findRequiredViewAsType(source, R.id.fine_ready_catch_camera_fl, "field 'mReadySysHeadFl'", FlowLayout.class);
      target.mFineLeftWordsTv = finder.findRequiredViewAsType(source, R.id.user_leave_words_contents_tv, "field 'mFineLeftWordsTv'", TextView.class);
      target.mLeftWordsRl = finder.findRequiredViewAsType(source, R.id.user_leave_words_rl, "field 'mLeftWordsRl'", RelativeLayout.class);
      target.mBenifitRl = finder.findRequiredViewAsType(source, R.id.choose_benifit_rl, "field 'mBenifitRl'", RelativeLayout.class);
      target.mChoosedBenifitTv = finder.findRequiredViewAsType(source, R.id.choosed_benifit_tv, "field 'mChoosedBenifitTv'", TextView.class);
      target.mCatchIntroTv = finder.findRequiredViewAsType(source, R.id.catch_introduce, "field 'mCatchIntroTv'", TextView.class);
      // Divider views are bound as plain View, so no class check applies to them.
      target.mLastDivView = finder.findRequiredView(source, R.id.lastdivider_view, "field 'mLastDivView'");
      target.mShotTabTv = finder.findRequiredViewAsType(source, R.id.cameracatch_shottabname, "field 'mShotTabTv'", TextView.class);
      target.mServerItemsTv = finder.findRequiredViewAsType(source, R.id.server_items_tv, "field 'mServerItemsTv'", TextView.class);
      target.mServerContentRl = finder.findRequiredViewAsType(source, R.id.catch_order_servercontent_rl, "field 'mServerContentRl'", RelativeLayout.class);
      target.mServerItemDiv = finder.findRequiredView(source, R.id.server_item_div, "field 'mServerItemDiv'");
      target.mShotTabNameRl = finder.findRequiredViewAsType(source, R.id.shot_tabname_rl, "field 'mShotTabNameRl'", RelativeLayout.class);
      target.mTabNameDiv = finder.findRequiredView(source, R.id.shot_name_divider_view, "field 'mTabNameDiv'");
      // This is a resource array, not a view, so unbind leaves it on the target.
      target.mFineBenifits = res.getStringArray(R.array.benifit_categary_fine);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mStartCatchTv = null;
      target.mShotTimeTv = null;
      target.mShotAddressTv = null;
      target.mReadyToCatchTv = null;
      target.mReadyCatchFl = null;
      target.mNormalLl = null;
      target.mABLl = null;
      target.mShotPersonTv = null;
      target.mOnlineContactTv = null;
      target.mReadyShotNumTv = null;
      target.mReadySysHeadFl = null;
      target.mFineLeftWordsTv = null;
      target.mLeftWordsRl = null;
      target.mBenifitRl = null;
      target.mChoosedBenifitTv = null;
      target.mCatchIntroTv = null;
      target.mLastDivView = null;
      target.mShotTabTv = null;
      target.mServerItemsTv = null;
      target.mServerContentRl = null;
      target.mServerItemDiv = null;
      target.mShotTabNameRl = null;
      target.mTabNameDiv = null;

      // Dropping the reference frees the activity and lets the check above catch repeated calls.
      this.target = null;
    }
  }
}
