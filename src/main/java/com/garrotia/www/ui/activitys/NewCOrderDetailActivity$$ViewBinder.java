/*
 * Butter Knife binder that copies views from the order-detail layout into the fields of
 * NewCOrderDetailActivity, and later clears them. bind takes Resources from the finder's context
 * and passes everything to UnbinderImpl. Its constructor does every lookup at once and also fills
 * the one string field from a resource. The returned Unbinder keeps the target until unbind nulls
 * each view field and forgets the target. Each bind therefore pairs with exactly one unbind, and a
 * second unbind fails.
 */
package com.garrotia.www.ui.activitys;

import android.content.res.Resources;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MGridView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("all")
public class NewCOrderDetailActivity$$ViewBinder<T extends NewCOrderDetailActivity> implements ViewBinder<T> {
  /**
   * All binding happens inside the UnbinderImpl constructor, so every view field of the target is
   * set when this returns. The caller must keep the returned object to release the views later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Resources are needed only for the string resource behind mSysDiscount; views are looked up
    // through the finder and source instead.
    Resources res = finder.getContext(source).getResources();
    return new UnbinderImpl<>(target, finder, source, res);
  }

  /**
   * A non-null target means the bindings are live, and unbind is the only place that clears it.
   */
  protected static class UnbinderImpl<T extends NewCOrderDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call looks the id up in source and casts the view to the given
     * class. A missing id or a wrong class makes the lookup fail, and the quoted field name
     * identifies the field in that failure. The lookups run in order, so a failure part way leaves
     * earlier fields set and later ones untouched.
     */
    protected UnbinderImpl(T target, Finder finder, Object source, Resources res) {
      // The target is stored before the lookups so that unbind reaches the same activity.
      this.target = target;

      // These ids must match the ones named in the activity's @BindView annotations, or the fields
      // and views will not line up.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mOrderIdTv = finder.findRequiredViewAsType(source, R.id.order_number_tv, "field 'mOrderIdTv'", TextView.class);
      target.orderTimeTv = finder.findRequiredViewAsType(source, R.id.order_create_time_tv, "field 'orderTimeTv'", TextView.class);
      target.mUserNameTv = finder.findRequiredViewAsType(source, R.id.username_orderdetail, "field 'mUserNameTv'", TextView.class);
      target.userPhone = finder.findRequiredViewAsType(source, R.id.userphone_orderdetail, "field 'userPhone'", TextView.class);
      target.mShotTypeTv = finder.findRequiredViewAsType(source, R.id.theme_user_orderdetail, "field 'mShotTypeTv'", TextView.class);
      target.mShotTimeTv = finder.findRequiredViewAsType(source, R.id.time_user_orderdetail, "field 'mShotTimeTv'", TextView.class);
      target.mShotAddressTv = finder.findRequiredViewAsType(source, R.id.add_user_orderdetail, "field 'mShotAddressTv'", TextView.class);
      target.jingxNum = finder.findRequiredViewAsType(source, R.id.jingx_num_orderdetail, "field 'jingxNum'", TextView.class);
      target.baseFee = finder.findRequiredViewAsType(source, R.id.base_user_orderdetail, "field 'baseFee'", TextView.class);
      target.addMoney = finder.findRequiredViewAsType(source, R.id.addmoney_user_orderdetail, "field 'addMoney'", TextView.class);
      target.jifenUser = finder.findRequiredViewAsType(source, R.id.jifen_user_orderdetail, "field 'jifenUser'", TextView.class);
      target.mPublicPhoneTv = finder.findRequiredViewAsType(source, R.id.public_phone_tv, "field 'mPublicPhoneTv'", TextView.class);
      target.mQuestionIv = finder.findRequiredViewAsType(source, R.id.order_needtoknow_iv, "field 'mQuestionIv'", ImageView.class);
      target.mCommentRl = finder.findRequiredViewAsType(source, R.id.pingjia_rl, "field 'mCommentRl'", RelativeLayout.class);
      target.mCommentUserNameTv = finder.findRequiredViewAsType(source, R.id.pingjia_name, "field 'mCommentUserNameTv'", TextView.class);
      target.mCommentStarRb = finder.findRequiredViewAsType(source, R.id.pingjia_star_rb, "field 'mCommentStarRb'", RatingBar.class);
      target.mCommentContentTv = finder.findRequiredViewAsType(source, R.id.pingjia_content_tv, "field 'mCommentContentTv'", TextView.class);
      target.mCommentTimeTv = finder.findRequiredViewAsType(source, R.id.pingjia_time_tv, "field 'mCommentTimeTv'", TextView.class);
      target.mCommentImgGv = finder.findRequiredViewAsType(source, R.id.pingjia_img_gv, "field 'mCommentImgGv'", MGridView.class);
      target.mCommentPhotoCi = finder.findRequiredViewAsType(source, R.id.pingjia_photo_ci, "field 'mCommentPhotoCi'", CircleImageView.class);
      target.bottomTv = finder.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
      // The divider here, and the reply bottom line further down, are plain View fields. They use
      // findRequiredView, which skips the class check.
      target.mSysReplyDivider = finder.findRequiredView(source, R.id.sysreply_divider, "field 'mSysReplyDivider'");
      target.mReplyContentTv = finder.findRequiredViewAsType(source, R.id.sysreply_content_tv, "field 'mReplyContentTv'", TextView.class);
      target.mReplyRl = finder.findRequiredViewAsType(source, R.id.sys_input_reply_rl, "field 'mReplyRl'", RelativeLayout.class);
      target.mReplyContentEt = finder.findRequiredViewAsType(source, R.id.input_reply_content_et, "field 'mReplyContentEt'", EditText.class);
      target.mReplyBtomLine = finder.findRequiredView(source, R.id.reply_bottom_line, "field 'mReplyBtomLine'");
      target.mCommentTv = finder.findRequiredViewAsType(source, R.id.sys_reply_comment_tv, "field 'mCommentTv'", TextView.class);
      target.mOrderDetailSv = finder.findRequiredViewAsType(source, R.id.order_detail_sv, "field 'mOrderDetailSv'", ScrollView.class);
      target.mRootView = finder.findRequiredViewAsType(source, R.id.rootview_fl, "field 'mRootView'", FrameLayout.class);
      target.mContactPersonRl = finder.findRequiredViewAsType(source, R.id.contactperson_rl, "field 'mContactPersonRl'", RelativeLayout.class);
      target.mShotAddressRl = finder.findRequiredViewAsType(source, R.id.shotaddress_rl, "field 'mShotAddressRl'", RelativeLayout.class);
      target.mShotTabnameRl = finder.findRequiredViewAsType(source, R.id.shottabname_rl, "field 'mShotTabnameRl'", RelativeLayout.class);
      target.mShotTimeRl = finder.findRequiredViewAsType(source, R.id.shottime_rl, "field 'mShotTimeRl'", RelativeLayout.class);
      target.mJingxiuRl = finder.findRequiredViewAsType(source, R.id.jingxiu_rl, "field 'mJingxiuRl'", RelativeLayout.class);
      target.mUploadRewardTv = finder.findRequiredViewAsType(source, R.id.upload_video_reward_tv, "field 'mUploadRewardTv'", TextView.class);
      target.mUserLeftWordsRl = finder.findRequiredViewAsType(source, R.id.user_leave_words_rl, "field 'mUserLeftWordsRl'", RelativeLayout.class);
      target.mLeftWordContentTv = finder.findRequiredViewAsType(source, R.id.user_leave_words_contents_tv, "field 'mLeftWordContentTv'", TextView.class);
      target.mSysDiscountTv = finder.findRequiredViewAsType(source, R.id.camera_discount_orderdetail, "field 'mSysDiscountTv'", TextView.class);
      // This is the only binding that is not a view. The string is read once here, and unlike the
      // view fields, unbind leaves it in place.
      target.mSysDiscount = res.getString(R.string.sys_discount);
    }

    /**
     * Releases the view references so the activity no longer holds the layout after unbinding.
     */
    @Override public void unbind() {
      T target = this.target;
      // Copying the target to a local and checking it first makes a repeated unbind fail loudly
      // instead of writing nulls again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field the constructor set is cleared here except mSysDiscount; a new view field
      // needs a line in both places.
      target.mBackIv = null;
      target.mOrderIdTv = null;
      target.orderTimeTv = null;
      target.mUserNameTv = null;
      target.userPhone = null;
      target.mShotTypeTv = null;
      target.mShotTimeTv = null;
      target.mShotAddressTv = null;
      target.jingxNum = null;
      target.baseFee = null;
      target.addMoney = null;
      target.jifenUser = null;
      target.mPublicPhoneTv = null;
      target.mQuestionIv = null;
      target.mCommentRl = null;
      target.mCommentUserNameTv = null;
      target.mCommentStarRb = null;
      target.mCommentContentTv = null;
      target.mCommentTimeTv = null;
      target.mCommentImgGv = null;
      target.mCommentPhotoCi = null;
      target.bottomTv = null;
      target.mSysReplyDivider = null;
      target.mReplyContentTv = null;
      target.mReplyRl = null;
      target.mReplyContentEt = null;
      target.mReplyBtomLine = null;
      target.mCommentTv = null;
      target.mOrderDetailSv = null;
      target.mRootView = null;
      target.mContactPersonRl = null;
      target.mShotAddressRl = null;
      target.mShotTabnameRl = null;
      target.mShotTimeRl = null;
      target.mJingxiuRl = null;
      target.mUploadRewardTv = null;
      target.mUserLeftWordsRl = null;
      target.mLeftWordContentTv = null;
      target.mSysDiscountTv = null;

      // Dropping the target arms the guard above, so any later unbind on this object throws
      // IllegalStateException.
      this.target = null;
    }
  }
}
