/*
 * Binds eight views of a WaitSysActivity to its fields by id when bind is called, and sets the
 * same eight fields back to null on unbind. bind only creates an InnerUnbinder, so all lookups
 * happen in its constructor. The Unbinder keeps the target until unbind runs.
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

public class WaitSysActivity$$ViewBinder<T extends WaitSysActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new WaitSysActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WaitSysActivity> implements Unbinder {
    protected T target;

    /**
     * Each label passed to findRequiredViewAsType names the target field, so a lookup failure can
     * say which field it was for. Each lookup also checks the type given, such as TextView or
     * RelativeLayout.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.personUserorderdetail = finder.findRequiredViewAsType(source, R.id.person_userorderdetail, "field 'personUserorderdetail'", TextView.class);
      target.numUserorderdetail = finder.findRequiredViewAsType(source, R.id.num_userorderdetail, "field 'numUserorderdetail'", TextView.class);
      target.yetWaitsysRl = finder.findRequiredViewAsType(source, R.id.yet_waitsys_rl, "field 'yetWaitsysRl'", RelativeLayout.class);
      target.mLlCameramansList = finder.findRequiredViewAsType(source, R.id.m_ll_cameramans_list, "field 'mLlCameramansList'", LinearLayout.class);
      target.chooseSysTv = finder.findRequiredViewAsType(source, R.id.choose_sys_tv, "field 'chooseSysTv'", TextView.class);
      target.cancelActWaitsys = finder.findRequiredViewAsType(source, R.id.cancel_act_waitsys, "field 'cancelActWaitsys'", TextView.class);
      target.titleWaitSys = finder.findRequiredViewAsType(source, R.id.title_wait_sys, "field 'titleWaitSys'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works only once: the second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.personUserorderdetail = null;
      target.numUserorderdetail = null;
      target.yetWaitsysRl = null;
      target.mLlCameramansList = null;
      target.chooseSysTv = null;
      target.cancelActWaitsys = null;
      target.titleWaitSys = null;

      // Dropping the reference means the unbinder no longer holds the activity, and any later
      // unbind call fails.
      this.target = null;
    }
  }
}
