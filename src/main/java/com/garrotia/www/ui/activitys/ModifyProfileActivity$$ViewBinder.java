/*
 * Connects a ModifyProfileActivity's fields to the views in its layout and later disconnects them.
 * bind returns an unbinder whose constructor asks the Finder for each required view by resource
 * id, casts it to the declared widget type and stores it in the matching target field. unbind sets
 * those same fields to null and drops the target, so the unbinder can be used only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

public class ModifyProfileActivity$$ViewBinder<T extends ModifyProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Views are looked up right away in the unbinder's constructor, so every listed view must
    // already exist in source when bind is called.
    return new ModifyProfileUnbinder<>(target, finder, source);
  }

  protected static class ModifyProfileUnbinder<T extends ModifyProfileActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is "required": a missing id or a view of a different class fails here, and the
     * quoted field name is the label used in that failure.
     */
    protected ModifyProfileUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleTV = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
      target.mBackIv = finder.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", RelativeLayout.class);
      target.mShareIv = finder.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
      target.mNickNameLl = finder.findRequiredViewAsType(source, R.id.modify_nickname_ll, "field 'mNickNameLl'", LinearLayout.class);
      target.mIntroLl = finder.findRequiredViewAsType(source, R.id.modify_intro_ll, "field 'mIntroLl'", LinearLayout.class);
      target.mNickNameEt = finder.findRequiredViewAsType(source, R.id.input_simple_et, "field 'mNickNameEt'", EditText.class);
      target.mIntroEt = finder.findRequiredViewAsType(source, R.id.inputmulti_et, "field 'mIntroEt'", EditText.class);
      target.mNowInputCountTv = finder.findRequiredViewAsType(source, R.id.now_input, "field 'mNowInputCountTv'", TextView.class);
      target.mSaveModifyTv = finder.findRequiredViewAsType(source, R.id.save_modify_tv, "field 'mSaveModifyTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleTV = null;
      target.mBackIv = null;
      target.mShareIv = null;
      target.mNickNameLl = null;
      target.mIntroLl = null;
      target.mNickNameEt = null;
      target.mIntroEt = null;
      target.mNowInputCountTv = null;
      target.mSaveModifyTv = null;

      // Dropping the target reference releases the activity and also arms the guard above for any
      // repeat call.
      this.target = null;
    }
  }
}
