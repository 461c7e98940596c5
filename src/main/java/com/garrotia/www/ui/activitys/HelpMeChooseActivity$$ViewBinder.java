/*
 * Binds the views of HelpMeChooseActivity for ButterKnife. bind returns an ActivityUnbinder whose
 * constructor looks up seven views by id in source and stores each one in a package-private field
 * of the activity. unbind later sets those same fields to null and drops the target, so a second
 * unbind fails.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class HelpMeChooseActivity$$ViewBinder<T extends HelpMeChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HelpMeChooseActivity$$ViewBinder.ActivityUnbinder(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends HelpMeChooseActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an error quoting the field description when the id is
      // absent, and casts the found view to the given class, so the bound layout must contain
      // every one of these ids with a matching view type.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_helpmechoose_iv, "field 'shareIv'", ImageView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.helpme_choose_lv, "field 'mListView'", ListView.class);
      target.mReplyRl = finder.findRequiredViewAsType(source, R.id.sys_input_reply_rl, "field 'mReplyRl'", RelativeLayout.class);
      target.mReplyContentEt = finder.findRequiredViewAsType(source, R.id.input_reply_content_et, "field 'mReplyContentEt'", EditText.class);
      // The bottom line is kept as a plain View, so no cast is done.
      target.mReplyBtomLine = finder.findRequiredView(source, R.id.reply_bottom_line, "field 'mReplyBtomLine'");
      target.mCommentTv = finder.findRequiredViewAsType(source, R.id.sys_reply_comment_tv, "field 'mCommentTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.shareIv = null;
      target.mListView = null;
      target.mReplyRl = null;
      target.mReplyContentEt = null;
      target.mReplyBtomLine = null;
      target.mCommentTv = null;

      this.target = null;
    }
  }
}
