/*
 * Wires the views of UploadJingXiuActivity's layout into its fields, then clears them again. bind
 * hands off to a nested Unbinder. Its constructor looks up each view by resource id through the
 * Finder and assigns it to the matching field. unbind nulls every one of those fields and drops
 * the target, so the two calls pair up once each, in that order.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class UploadJingXiuActivity$$ViewBinder<T extends UploadJingXiuActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the constructor, so the returned Unbinder already has every field set
    // on the target.
    return new UploadJingXiuActivity$$ViewBinder.UploadJingXiuBinding<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as released.
   */
  protected static class UploadJingXiuBinding<T extends UploadJingXiuActivity> implements Unbinder {
    protected T target;

    protected UploadJingXiuBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from the source hierarchy; the quoted
      // text only names the field in that error.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.upload_jingx, "field 'mConfirmTv'", TextView.class);
      target.limitRuleTv = finder.findRequiredViewAsType(source, R.id.limit_rule_tv, "field 'limitRuleTv'", TextView.class);
      target.needUpload = finder.findRequiredViewAsType(source, R.id.need_upload, "field 'needUpload'", TextView.class);
      target.percentUpload = finder.findRequiredViewAsType(source, R.id.percent_upload, "field 'percentUpload'", TextView.class);
      target.infoUserOrderdetail = finder.findRequiredViewAsType(source, R.id.info_user_orderdetail, "field 'infoUserOrderdetail'", TextView.class);
      target.mImportantTipTv = finder.findRequiredViewAsType(source, R.id.important_tip_tv, "field 'mImportantTipTv'", TextView.class);
      target.mShotVideoRl = finder.findRequiredViewAsType(source, R.id.upload_shotvideo_rl, "field 'mShotVideoRl'", RelativeLayout.class);
      target.mAddVideoIv = finder.findRequiredViewAsType(source, R.id.add_video_iv, "field 'mAddVideoIv'", ImageView.class);
      target.mDelVideoIv = finder.findRequiredViewAsType(source, R.id.del_video_iv, "field 'mDelVideoIv'", ImageView.class);
      target.mUploadVideoLl = finder.findRequiredViewAsType(source, R.id.upload_video_ll, "field 'mUploadVideoLl'", LinearLayout.class);
      target.mToUploadRv = finder.findRequiredViewAsType(source, R.id.wait_toupload_recyclerview, "field 'mToUploadRv'", RecyclerView.class);
      target.mLimitCountTv = finder.findRequiredViewAsType(source, R.id.upload_limit_count_tv, "field 'mLimitCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of passing silently, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mConfirmTv = null;
      target.limitRuleTv = null;
      target.needUpload = null;
      target.percentUpload = null;
      target.infoUserOrderdetail = null;
      target.mImportantTipTv = null;
      target.mShotVideoRl = null;
      target.mAddVideoIv = null;
      target.mDelVideoIv = null;
      target.mUploadVideoLl = null;
      target.mToUploadRv = null;
      target.mLimitCountTv = null;

      // Dropping the reference lets the activity be collected and arms the double-unbind check
      // above.
      this.target = null;
    }
  }
}
