/*
 * Binds the seven annotated view fields of JiebangActivity to views found by id in a source
 * object, and clears them on unbind. bind hands the work to JiebangUnbinder, whose constructor
 * performs every lookup immediately, so a missing view or one of the wrong type makes the bind
 * fail rather than leaving a field null. unbind sets the same seven fields back to null and then
 * drops its target, so it can run only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class JiebangActivity$$ViewBinder<T extends JiebangActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new JiebangUnbinder<>(target, finder, source);
  }

  protected static class JiebangUnbinder<T extends JiebangActivity> implements Unbinder {
    protected T target;

    protected JiebangUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The class argument must match the field's declared type in the activity; backIv there is a
      // RelativeLayout.
      target.backIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", RelativeLayout.class);
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.completeTv = finder.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
      target.shareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
      target.zhanghuTvJiebang = finder.findRequiredViewAsType(source, R.id.zhanghu_tv_jiebang, "field 'zhanghuTvJiebang'", TextView.class);
      target.nameTvJiebang = finder.findRequiredViewAsType(source, R.id.name_tv_jiebang, "field 'nameTvJiebang'", TextView.class);
      target.jiebangBtnJiebang = finder.findRequiredViewAsType(source, R.id.jiebang_btn_jiebang, "field 'jiebangBtnJiebang'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIv = null;
      target.titleTv = null;
      target.completeTv = null;
      target.shareIv = null;
      target.zhanghuTvJiebang = null;
      target.nameTvJiebang = null;
      target.jiebangBtnJiebang = null;

      this.target = null;
    }
  }
}
