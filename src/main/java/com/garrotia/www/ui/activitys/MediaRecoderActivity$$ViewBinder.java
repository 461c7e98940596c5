/*
 * Binds the recorder screen's thirteen views to the activity's fields by id, and clears those
 * fields again on unbind. bind passes the finder, activity and source to ViewsBinding, and its
 * constructor looks up every view at once. The returned Unbinder keeps the activity until unbind
 * sets each field, and its own reference, back to null.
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
import com.garrotia.www.ui.views.GifView;

public class MediaRecoderActivity$$ViewBinder<T extends MediaRecoderActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewsBinding<>(target, finder, source);
  }

  /**
   * Holds the target only between construction and unbind; a null target marks a binding that has
   * already been cleared.
   */
  protected static class ViewsBinding<T extends MediaRecoderActivity> implements Unbinder {
    protected T target;

    protected ViewsBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the view to exist and to have the given type. If either fails, the
      // lookup throws with the quoted field description in its message, so a layout missing any of
      // these ids cannot be bound.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mCompleteTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'mCompleteTv'", TextView.class);
      target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mJumpMusicIv = finder.findRequiredViewAsType(source, R.id.jumpmusic_iv, "field 'mJumpMusicIv'", ImageView.class);
      target.mRecodeAgainLl = finder.findRequiredViewAsType(source, R.id.recode_again_ll, "field 'mRecodeAgainLl'", LinearLayout.class);
      target.mJumpGif = finder.findRequiredViewAsType(source, R.id.jumpmusic_gif, "field 'mJumpGif'", GifView.class);
      target.mStartRecordTv = finder.findRequiredViewAsType(source, R.id.start_to_recorde_tv, "field 'mStartRecordTv'", TextView.class);
      target.mClickStatusIv = finder.findRequiredViewAsType(source, R.id.clickstatus_iv, "field 'mClickStatusIv'", ImageView.class);
      target.mReStartTv = finder.findRequiredViewAsType(source, R.id.restart_record_tv, "field 'mReStartTv'", TextView.class);
      target.mPlayVoiceIv = finder.findRequiredViewAsType(source, R.id.playvoice_iv, "field 'mPlayVoiceIv'", ImageView.class);
      target.mSaveRecordTv = finder.findRequiredViewAsType(source, R.id.save_record_tv, "field 'mSaveRecordTv'", TextView.class);
      target.mTotalTimeTv = finder.findRequiredViewAsType(source, R.id.record_total_time_tv, "field 'mTotalTimeTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.mCompleteTv = null;
      target.mTitleTv = null;
      target.mShareIv = null;
      target.mJumpMusicIv = null;
      target.mRecodeAgainLl = null;
      target.mJumpGif = null;
      target.mStartRecordTv = null;
      target.mClickStatusIv = null;
      target.mReStartTv = null;
      target.mPlayVoiceIv = null;
      target.mSaveRecordTv = null;
      target.mTotalTimeTv = null;

      // Dropping the reference lets the activity be collected, and it makes the null check above
      // catch repeated calls.
      this.target = null;
    }
  }
}
