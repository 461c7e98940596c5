/*
 * Binds the views of the upload-picture screen to the activity's fields with ButterKnife and
 * releases them again. bind() builds a ViewUnbinder, and its constructor looks up each view by id
 * in source and assigns it to the matching field on the target. unbind() sets those same fields
 * back to null and then drops the target, so it works once per binding.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.garrotia.www.R;

public class UploadPicActivity$$ViewBinder<T extends UploadPicActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new UploadPicActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends UploadPicActivity> implements Unbinder {
    protected T target;

    /**
     * The quoted field names are the descriptions ButterKnife puts in its error when a required
     * view id is missing from source, so a layout without any of these ids fails here at bind
     * time.
     */
    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      // The title line field is a plain View, so the untyped lookup is enough and no cast class is
      // passed.
      target.mTitleLine = finder.findRequiredView(source, R.id.title_line, "field 'mTitleLine'");
      target.mConfirmBtn = finder.findRequiredViewAsType(source, R.id.confirm_to_upload_btn, "field 'mConfirmBtn'", Button.class);
      target.mWordNameEt = finder.findRequiredViewAsType(source, R.id.upload_workname_et, "field 'mWordNameEt'", EditText.class);
      target.mToWriteAddrTv = finder.findRequiredViewAsType(source, R.id.upload_towriteaddr_tv, "field 'mToWriteAddrTv'", TextView.class);
      target.mWheelView = finder.findRequiredViewAsType(source, R.id.type_wheelview, "field 'mWheelView'", WheelPicker.class);
      target.mSelectedImgNumTv = finder.findRequiredViewAsType(source, R.id.have_choose_img_num_tv, "field 'mSelectedImgNumTv'", TextView.class);
      target.mToUploadRv = finder.findRequiredViewAsType(source, R.id.wait_toupload_recyclerview, "field 'mToUploadRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading the field into a local and checking it makes a second unbind() throw instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.mTitleLine = null;
      target.mConfirmBtn = null;
      target.mWordNameEt = null;
      target.mToWriteAddrTv = null;
      target.mWheelView = null;
      target.mSelectedImgNumTv = null;
      target.mToUploadRv = null;

      // Clearing the stored target marks this unbinder as spent.
      this.target = null;
    }
  }
}
