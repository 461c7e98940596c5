/*
 * Binds the activity's view fields to the views of an inflated layout and releases them again.
 * bind passes the work to BindingUnbinder, whose constructor looks up each resource id in source
 * through the Finder, checks the view against the declared class and stores it into the matching
 * field of target. unbind reverses this by nulling the same fields and dropping its own reference
 * to target, so a second call fails with IllegalStateException. Every field set in the constructor
 * is cleared in unbind, and the two lists must be kept in step when a field is added or removed.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.MGridView;

/**
 * The bound T extends NewUserOrderDetailActivity lets the constructor write the activity's
 * package-private view fields directly, which works only because both classes sit in the same
 * package.
 */
public class NewUserOrderDetailActivity$$ViewBinder<T extends NewUserOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No lookup happens here; all of it runs in the BindingUnbinder constructor, and the returned
    // Unbinder is the only handle that can later clear the fields.
    return new BindingUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a non-null target marks the bindings as live.
   */
  protected static class BindingUnbinder<T extends NewUserOrderDetailActivity> implements Unbinder {
    protected T target;

    protected BindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run one after another in this order; if one throws, the fields assigned before it
      // stay set and the rest keep their previous values, since nothing here catches the failure.
      target.pointGifUserorder = finder.findRequiredViewAsType(source, R.id.point_gif_userorder, "field 'pointGifUserorder'", ImageView.class);
      target.mRlWaitCameraman = finder.findRequiredViewAsType(source, R.id.m_rl_wait_cameraman, "field 'mRlWaitCameraman'", RelativeLayout.class);
      target.mTvChooseTimer = finder.findRequiredViewAsType(source, R.id.m_tv_choose_timer, "field 'mTvChooseTimer'", TextView.class);
      target.numUserorderdetail = finder.findRequiredViewAsType(source, R.id.num_userorderdetail, "field 'numUserorderdetail'", TextView.class);
      target.mLlChooseCameraman = finder.findRequiredViewAsType(source, R.id.m_ll_choose_cameraman, "field 'mLlChooseCameraman'", LinearLayout.class);
      target.pieceOrderdetail = finder.findRequiredViewAsType(source, R.id.piece_orderdetail, "field 'pieceOrderdetail'", TextView.class);
      target.numOrderdetail = finder.findRequiredViewAsType(source, R.id.num_orderdetail, "field 'numOrderdetail'", TextView.class);
      target.mLlGalleryJingxiu = finder.findRequiredViewAsType(source, R.id.m_ll_gallery_jingxiu, "field 'mLlGalleryJingxiu'", LinearLayout.class);
      target.moneyUserordetail = finder.findRequiredViewAsType(source, R.id.money_userordetail, "field 'moneyUserordetail'", TextView.class);
      target.maybeUserordetail = finder.findRequiredViewAsType(source, R.id.maybe_userordetail, "field 'maybeUserordetail'", TextView.class);
      target.infoUserOrderdetail = finder.findRequiredViewAsType(source, R.id.info_user_orderdetail, "field 'infoUserOrderdetail'", TextView.class);
      target.themeUserOrderdetail = finder.findRequiredViewAsType(source, R.id.theme_user_orderdetail, "field 'themeUserOrderdetail'", TextView.class);
      target.timeUserOrderdetail = finder.findRequiredViewAsType(source, R.id.time_user_orderdetail, "field 'timeUserOrderdetail'", TextView.class);
      target.addUserOrderdetail = finder.findRequiredViewAsType(source, R.id.add_user_orderdetail, "field 'addUserOrderdetail'", TextView.class);
      // Custom view classes such as CircleImageView and MGridView are checked the same way as
      // platform widgets, so the layout must declare these ids with those classes or subclasses of
      // them.
      target.sysPhoUserOrderdetail = finder.findRequiredViewAsType(source, R.id.sysPho_user_orderdetail, "field 'sysPhoUserOrderdetail'", CircleImageView.class);
      target.sysNameUserOrderdetail = finder.findRequiredViewAsType(source, R.id.sys_name_user_orderdetail, "field 'sysNameUserOrderdetail'", TextView.class);
      target.addpicUserOrderdetail = finder.findRequiredViewAsType(source, R.id.addpic_user_orderdetail, "field 'addpicUserOrderdetail'", TextView.class);
      target.mLlOrderGroup = finder.findRequiredViewAsType(source, R.id.m_ll_order_group, "field 'mLlOrderGroup'", LinearLayout.class);
      target.mTvOrderid = finder.findRequiredViewAsType(source, R.id.m_tv_orderid, "field 'mTvOrderid'", TextView.class);
      target.mTvCreattime = finder.findRequiredViewAsType(source, R.id.m_tv_creattime, "field 'mTvCreattime'", TextView.class);
      target.mRlAddpicGroup = finder.findRequiredViewAsType(source, R.id.m_rl_addpic_group, "field 'mRlAddpicGroup'", RelativeLayout.class);
      // The resource id m_ll_cameramans_list and the field mLlCameramanList differ, so search by
      // id when tracing this view in the layout.
      target.mLlCameramanList = finder.findRequiredViewAsType(source, R.id.m_ll_cameramans_list, "field 'mLlCameramanList'", LinearLayout.class);
      target.mTvTopText = finder.findRequiredViewAsType(source, R.id.m_tv_top_text, "field 'mTvTopText'", TextView.class);
      target.mRvJingxiuGallery = finder.findRequiredViewAsType(source, R.id.m_rv_jingxiu_gallery, "field 'mRvJingxiuGallery'", RecyclerView.class);
      // Several fields carry names unlike their ids (sysNameRl, cancelAct, userPho, pingjia); the
      // id passed here is what decides which view gets bound.
      target.sysNameRl = finder.findRequiredViewAsType(source, R.id.sys_name_rl_orderdetail, "field 'sysNameRl'", RelativeLayout.class);
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.cancelAct = finder.findRequiredViewAsType(source, R.id.cancel_act_userorder, "field 'cancelAct'", TextView.class);
      target.personUserorderdetail = finder.findRequiredViewAsType(source, R.id.person_userorderdetail, "field 'personUserorderdetail'", TextView.class);
      target.publicPhoneTv = finder.findRequiredViewAsType(source, R.id.public_phone_tv, "field 'publicPhoneTv'", TextView.class);
      target.line1Tv = finder.findRequiredViewAsType(source, R.id.line1_tv, "field 'line1Tv'", TextView.class);
      target.themeRl = finder.findRequiredViewAsType(source, R.id.theme_rl, "field 'themeRl'", RelativeLayout.class);
      target.shottimeRl = finder.findRequiredViewAsType(source, R.id.shottime_rl, "field 'shottimeRl'", RelativeLayout.class);
      target.shotaddRl = finder.findRequiredViewAsType(source, R.id.shotadd_rl, "field 'shotaddRl'", RelativeLayout.class);
      target.cancelOrder = finder.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
      target.toJingbiao = finder.findRequiredViewAsType(source, R.id.to_jingbiao, "field 'toJingbiao'", TextView.class);
      target.sysReply = finder.findRequiredViewAsType(source, R.id.sys_reply, "field 'sysReply'", TextView.class);
      target.userPho = finder.findRequiredViewAsType(source, R.id.user_ci_userorder, "field 'userPho'", CircleImageView.class);
      target.useNameTvUserorder = finder.findRequiredViewAsType(source, R.id.useName_tv_userorder, "field 'useNameTvUserorder'", TextView.class);
      target.starRbUserorder = finder.findRequiredViewAsType(source, R.id.star_rb_userorder, "field 'starRbUserorder'", RatingBar.class);
      target.nameLlUserorder = finder.findRequiredViewAsType(source, R.id.name_ll_userorder, "field 'nameLlUserorder'", RelativeLayout.class);
      target.textUserorder = finder.findRequiredViewAsType(source, R.id.text_userorder, "field 'textUserorder'", TextView.class);
      target.imgGvUserorder = finder.findRequiredViewAsType(source, R.id.img_gv_userorder, "field 'imgGvUserorder'", MGridView.class);
      target.imgsLlUserorder = finder.findRequiredViewAsType(source, R.id.imgs_ll_userorder, "field 'imgsLlUserorder'", LinearLayout.class);
      target.pingjia = finder.findRequiredViewAsType(source, R.id.pingjia_ll_userorder, "field 'pingjia'", LinearLayout.class);
      target.titleCenter = finder.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
      target.yetSysRl = finder.findRequiredViewAsType(source, R.id.yet_sys_rl, "field 'yetSysRl'", RelativeLayout.class);
      target.orderDetailTitle = finder.findRequiredViewAsType(source, R.id.order_detail_title, "field 'orderDetailTitle'", LinearLayout.class);
      target.hadpayRl = finder.findRequiredViewAsType(source, R.id.hadpay_rl, "field 'hadpayRl'", RelativeLayout.class);
      target.waitSysTvWedding = finder.findRequiredViewAsType(source, R.id.wait_sys_tv_wedding, "field 'waitSysTvWedding'", TextView.class);
      target.mTvBottomButton = finder.findRequiredViewAsType(source, R.id.m_tv_bottom_button, "field 'mTvBottomButton'", TextView.class);
      target.leftBottom = finder.findRequiredViewAsType(source, R.id.left_bottom, "field 'leftBottom'", TextView.class);
      target.mCameraBidRv = finder.findRequiredViewAsType(source, R.id.camera_bid_rv, "field 'mCameraBidRv'", RecyclerView.class);
    }

    /**
     * Meant to be called once per bind; the local copy of target lets the guard and the clearing
     * work on one reference.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the activity's references to views of the old layout, so code
      // reading these fields after unbind sees null.
      target.pointGifUserorder = null;
      target.mRlWaitCameraman = null;
      target.mTvChooseTimer = null;
      target.numUserorderdetail = null;
      target.mLlChooseCameraman = null;
      target.pieceOrderdetail = null;
      target.numOrderdetail = null;
      target.mLlGalleryJingxiu = null;
      target.moneyUserordetail = null;
      target.maybeUserordetail = null;
      target.infoUserOrderdetail = null;
      target.themeUserOrderdetail = null;
      target.timeUserOrderdetail = null;
      target.addUserOrderdetail = null;
      target.sysPhoUserOrderdetail = null;
      target.sysNameUserOrderdetail = null;
      target.addpicUserOrderdetail = null;
      target.mLlOrderGroup = null;
      target.mTvOrderid = null;
      target.mTvCreattime = null;
      target.mRlAddpicGroup = null;
      target.mLlCameramanList = null;
      target.mTvTopText = null;
      target.mRvJingxiuGallery = null;
      target.sysNameRl = null;
      target.back = null;
      target.cancelAct = null;
      target.personUserorderdetail = null;
      target.publicPhoneTv = null;
      target.line1Tv = null;
      target.themeRl = null;
      target.shottimeRl = null;
      target.shotaddRl = null;
      target.cancelOrder = null;
      target.toJingbiao = null;
      target.sysReply = null;
      target.userPho = null;
      target.useNameTvUserorder = null;
      target.starRbUserorder = null;
      target.nameLlUserorder = null;
      target.textUserorder = null;
      target.imgGvUserorder = null;
      target.imgsLlUserorder = null;
      target.pingjia = null;
      target.titleCenter = null;
      target.yetSysRl = null;
      target.orderDetailTitle = null;
      target.hadpayRl = null;
      target.waitSysTvWedding = null;
      target.mTvBottomButton = null;
      target.leftBottom = null;
      target.mCameraBidRv = null;

      // Clearing target last is what arms the guard above for any later call.
      this.target = null;
    }
  }
}
