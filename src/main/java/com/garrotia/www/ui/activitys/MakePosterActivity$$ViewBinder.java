/*
 * Connects MakePosterActivity's annotated fields to its inflated layout and resources. bind takes
 * the Resources from the source's context and passes them to a new unbinder. The unbinder's
 * constructor fills the eight view fields, the string array and the format string in one pass.
 * unbind later nulls only the view fields and drops the target, so a second call fails.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class MakePosterActivity$$ViewBinder<T extends MakePosterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Only the Resources are taken from the context; the constructor uses them for the two
    // non-view fields.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new MakePosterUnbinder<>(target, finder, source, res);
  }

  protected static class MakePosterUnbinder<T extends MakePosterActivity> implements Unbinder {
    protected T target;

    protected MakePosterUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // Each required lookup throws if the id is absent or the view has a different type. The
      // quoted field name is what appears in that error message.
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
      target.chooseRv = finder.findRequiredViewAsType(source, R.id.choose_rv, "field 'chooseRv'", RecyclerView.class);
      target.choosedTypeTv = finder.findRequiredViewAsType(source, R.id.choosed_type_tv, "field 'choosedTypeTv'", TextView.class);
      target.benifitIconIv = finder.findRequiredViewAsType(source, R.id.benifit_icon_iv, "field 'benifitIconIv'", ImageView.class);
      target.chooseTypeRl = finder.findRequiredViewAsType(source, R.id.choose_type_rl, "field 'chooseTypeRl'", RelativeLayout.class);
      // The divider is bound as a plain View, so no type check applies to it.
      target.lastdividerView = finder.findRequiredView(source, R.id.lastdivider_view, "field 'lastdividerView'");
      target.mScanPosterTv = finder.findRequiredViewAsType(source, R.id.scan_poster_tv, "field 'mScanPosterTv'", TextView.class);
      target.mChooseCountTv = finder.findRequiredViewAsType(source, R.id.choose_pic_count_tv, "field 'mChooseCountTv'", TextView.class);

      // These resource values are plain data rather than views, so unbind leaves them in place.
      target.mChooseTypeArray = res.getStringArray(R.array.makeposter_choose_type);
      target.mHowMuchPic = res.getString(R.string.howmuchpic);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks the bindings as already cleared, so a repeated unbind call is rejected
      // here rather than passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.chooseRv = null;
      target.choosedTypeTv = null;
      target.benifitIconIv = null;
      target.chooseTypeRl = null;
      target.lastdividerView = null;
      target.mScanPosterTv = null;
      target.mChooseCountTv = null;

      this.target = null;
    }
  }
}
