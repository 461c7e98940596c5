/*
 * Binds ten views of UploadWorkActivity's layout into that activity's fields and later clears
 * them. bind hands the work to UnbinderImpl, whose constructor looks up every view by id at once,
 * so the fields are filled as soon as bind returns. unbind nulls the same ten fields and then
 * drops the stored target. Because of that, bind must run before the fields are read, and unbind
 * can succeed only once per bind.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class UploadWorkActivity$$ViewBinder<T extends UploadWorkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is what the caller must keep in order to release the views later.
    return new UnbinderImpl<>(target, finder, source);
  }

  protected static class UnbinderImpl<T extends UploadWorkActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup goes through the Finder with a description string naming the field, which the
     * Finder uses in its error if the id is absent or the view has another type.
     */
    protected UnbinderImpl(T target, Finder finder, Object source) {
      this.target = target;

      target.mLimitRuleTv = finder.findRequiredViewAsType(source, R.id.limit_rule_tv, "field 'mLimitRuleTv'", TextView.class);
      target.mWorkNameEt = finder.findRequiredViewAsType(source, R.id.upload_workname_et, "field 'mWorkNameEt'", EditText.class);
      target.mWorkNameNumTv = finder.findRequiredViewAsType(source, R.id.upload_workname_num_tv, "field 'mWorkNameNumTv'", TextView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.mAddressTv = finder.findRequiredViewAsType(source, R.id.upload_towriteaddr_tv, "field 'mAddressTv'", TextView.class);
      target.mNeedUploadTv = finder.findRequiredViewAsType(source, R.id.need_upload, "field 'mNeedUploadTv'", TextView.class);
      target.mPercentUploadTv = finder.findRequiredViewAsType(source, R.id.percent_upload, "field 'mPercentUploadTv'", TextView.class);
      target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.upload_work_tv, "field 'mConfirmTv'", TextView.class);
      target.mTipsTv = finder.findRequiredViewAsType(source, R.id.upload_tips_tv, "field 'mTipsTv'", TextView.class);
      target.mToUploadRv = finder.findRequiredViewAsType(source, R.id.wait_toupload_recyclerview, "field 'mToUploadRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLimitRuleTv = null;
      target.mWorkNameEt = null;
      target.mWorkNameNumTv = null;
      target.mBackIv = null;
      target.mAddressTv = null;
      target.mNeedUploadTv = null;
      target.mPercentUploadTv = null;
      target.mConfirmTv = null;
      target.mTipsTv = null;
      target.mToUploadRv = null;

      // Dropping the reference both releases the activity and arms the guard above for any
      // repeated unbind.
      this.target = null;
    }
  }
}
