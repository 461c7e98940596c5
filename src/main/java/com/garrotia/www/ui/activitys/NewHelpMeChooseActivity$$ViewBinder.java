/*
 * Binds the six header, share and list views of the help-me-choose layout into the activity's
 * fields and releases them later. The unbinder's constructor resolves each id in source as the
 * field's type, so a missing or mistyped view stops the binding. unbind sets every field back to
 * null and drops the target, and a second call throws.
 */
package com.garrotia.www.ui.activitys;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

public class NewHelpMeChooseActivity$$ViewBinder<T extends NewHelpMeChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HelpMeChooseUnbinder<>(target, finder, source);
  }

  protected static class HelpMeChooseUnbinder<T extends NewHelpMeChooseActivity> implements Unbinder {
    protected T target;

    protected HelpMeChooseUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The back control is bound as a LinearLayout, so the layout's back_rl view must be of that
      // type.
      target.mBackLl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackLl'", LinearLayout.class);
      target.titleHelpchoose = finder.findRequiredViewAsType(source, R.id.title_helpchoose, "field 'titleHelpchoose'", TextView.class);
      target.detailHelpchoose = finder.findRequiredViewAsType(source, R.id.detail_helpchoose, "field 'detailHelpchoose'", TextView.class);
      target.phoUserHelpchoose = finder.findRequiredViewAsType(source, R.id.pho_user_helpchoose, "field 'phoUserHelpchoose'", CircleImageView.class);
      target.shareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
      // The list is the pull-to-refresh wrapper, not a plain ListView; the activity sets its
      // adapter and refresh listener on it.
      target.mListView = finder.findRequiredViewAsType(source, R.id.helpme_choose_lv, "field 'mListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared unbinder has no target left, so calling unbind again is reported as an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackLl = null;
      target.titleHelpchoose = null;
      target.detailHelpchoose = null;
      target.phoUserHelpchoose = null;
      target.shareFriends = null;
      target.mListView = null;

      this.target = null;
    }
  }
}
