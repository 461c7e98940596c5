package com.garrotia.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;
import com.garrotia.www.ui.views.CircleImageView;

/**
 * Binds the six views of a PaihangAdapter.ViewHolder: rank number, circular avatar, level icon,
 * level text, name and score. The unbinder constructor looks up each required id in the source and
 * casts it to the declared type. unbind nulls all six fields and then clears target.
 */
public class PaihangAdapter$ViewHolder$$ViewBinder<T extends PaihangAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new PaihangViewUnbinder<>(target, finder, source);
  }

  protected static class PaihangViewUnbinder<T extends PaihangAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected PaihangViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.numTvPaihang = finder.findRequiredViewAsType(source, R.id.num_tv_paihang, "field 'numTvPaihang'", TextView.class);
      target.photoIvPaihang = finder.findRequiredViewAsType(source, R.id.photo_iv_paihang, "field 'photoIvPaihang'", CircleImageView.class);
      target.levelIvPaihang = finder.findRequiredViewAsType(source, R.id.level_iv_paihang, "field 'levelIvPaihang'", ImageView.class);
      target.levelTvPaihang = finder.findRequiredViewAsType(source, R.id.level_tv_paihang, "field 'levelTvPaihang'", TextView.class);
      target.nameTvPaihang = finder.findRequiredViewAsType(source, R.id.name_tv_paihang, "field 'nameTvPaihang'", TextView.class);
      target.fenTvPaihang = finder.findRequiredViewAsType(source, R.id.fen_tv_paihang, "field 'fenTvPaihang'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a second unbind finds null here and throws; bindings
      // are released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.numTvPaihang = null;
      target.photoIvPaihang = null;
      target.levelIvPaihang = null;
      target.levelTvPaihang = null;
      target.nameTvPaihang = null;
      target.fenTvPaihang = null;

      this.target = null;
    }
  }
}
