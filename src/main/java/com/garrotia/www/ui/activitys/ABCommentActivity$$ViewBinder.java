/*
 * Binds ABCommentActivity's seven view fields to their layout ids and clears them again. bind
 * returns a BindingUnbinder whose constructor performs the lookups, and unbind nulls the same
 * fields.
 */
package com.garrotia.www.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ABCommentActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.ABCommentActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens eagerly in the BindingUnbinder constructor, so the returned object already
    // holds the bound target.
    return new com.garrotia.www.ui.activitys.ABCommentActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends com.garrotia.www.ui.activitys.ABCommentActivity> implements Unbinder {
    protected T target;

    protected BindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if an id is missing or has the wrong view type; the quoted
      // field name is used in that error.
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back, "field 'mBackIv'", ImageView.class);
      target.publicPhoneTv = finder.findRequiredViewAsType(source, R.id.public_phone_tv, "field 'publicPhoneTv'", TextView.class);
      target.numJingxiu = finder.findRequiredViewAsType(source, R.id.num_jingxiu, "field 'numJingxiu'", TextView.class);
      target.commentEt = finder.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
      target.nowInput = finder.findRequiredViewAsType(source, R.id.now_input, "field 'nowInput'", TextView.class);
      target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
      target.mRvJingxiuGallery = finder.findRequiredViewAsType(source, R.id.m_rv_jingxiu_gallery, "field 'mRvJingxiuGallery'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackIv = null;
      target.publicPhoneTv = null;
      target.numJingxiu = null;
      target.commentEt = null;
      target.nowInput = null;
      target.confirmTv = null;
      target.mRvJingxiuGallery = null;

      this.target = null;
    }
  }
}
