/*
 * Binds the album detail screen's six views onto an AlbumDetailActivity and wires the complete_tv
 * view to the activity's no-argument onClick(). complete_tv is found once, cast for the field and
 * given a DebouncingOnClickListener, and the raw view is kept so that unbind can remove that
 * listener. unbind nulls the fields and the target, and it throws if called again.
 */
package com.garrotia.www.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class AlbumDetailActivity$$ViewBinder<T extends AlbumDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AlbumDetailBinding<>(target, finder, source);
  }

  protected static class AlbumDetailBinding<T extends AlbumDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener, since the activity's completeTv field has
     * been nulled by then.
     */
    private View completeTvView;

    protected AlbumDetailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.complete_tv, "field 'completeTv' and method 'onClick'");
      target.completeTv = (TextView) finder.castView(view, R.id.complete_tv, "field 'completeTv'");
      completeTvView = view;
      // The debouncing listener ignores a second click until the first has been handled, so a
      // double tap does not open two save dialogs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick();
        }
      });
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.allRlTitle = finder.findRequiredViewAsType(source, R.id.all_rl_title, "field 'allRlTitle'", RelativeLayout.class);
      target.albumLvDetail = finder.findRequiredViewAsType(source, R.id.album_lv_detail, "field 'albumLvDetail'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.allRlTitle = null;
      target.albumLvDetail = null;

      // The listener is removed through the stored view because target.completeTv is already null
      // at this point.
      completeTvView.setOnClickListener(null);
      completeTvView = null;

      this.target = null;
    }
  }
}
