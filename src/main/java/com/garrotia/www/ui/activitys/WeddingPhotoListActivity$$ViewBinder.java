/*
 * Binds the back layout and the list of a WeddingPhotoListActivity, and loads three string
 * resources into its string fields. Resources come from the source's context once per bind. unbind
 * clears only the two view fields.
 */
package com.garrotia.www.ui.activitys;

import android.content.res.Resources;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class WeddingPhotoListActivity$$ViewBinder<T extends WeddingPhotoListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Resources are fetched once here and passed to the constructor for the three string
    // loads.
    Resources res = finder.getContext(source).getResources();
    return new WeddingPhotoListActivity$$ViewBinder.InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends WeddingPhotoListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mBackRl = finder.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
      target.mWeddingPhotoList = finder.findRequiredViewAsType(source, R.id.wedding_photo_list, "field 'mWeddingPhotoList'", ListView.class);
      target.JingxiuAddStr = res.getString(R.string.jingxiuandperadd);
      target.duringHourStr = res.getString(R.string.duringhourstr);
      target.mShotPlanCountStr = res.getString(R.string.shotplan_count);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only view fields are cleared; the string fields keep their values after unbind.
      target.mBackRl = null;
      target.mWeddingPhotoList = null;

      this.target = null;
    }
  }
}
