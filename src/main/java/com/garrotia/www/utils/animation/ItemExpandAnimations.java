/*
 * Builds a height animator that moves a RecyclerView item from its current measured height to the
 * height its content now wants. Callers change the content first, such as a child's visibility,
 * and then start the returned animator. While it runs, a listener keeps the holder from being
 * recycled. When it ends, another listener hands sizing back to wrap-content.
 */
package com.garrotia.www.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ItemExpandAnimations {

  public static Animator createExpandAnimator(RecyclerView.ViewHolder viewHolder) {
    // The parent's width bounds the remeasure, so an item that is not attached yet cannot be
    // measured this way and fails at once.
    View parent = (View) viewHolder.itemView.getParent();
    if (parent == null) {
      throw new IllegalStateException("Cannot animate the layout of a view that has no parent");
    }

    // The start height comes from the last layout and is read before measure() overwrites it.
    int start = viewHolder.itemView.getMeasuredHeight();
    // measure the height the item wants at the parent's width
    viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int end = viewHolder.itemView.getMeasuredHeight();

    Animator heightAnimator = HeightAnimations.createHeightAnimator(viewHolder.itemView, start, end);
    heightAnimator.addListener(new RecyclableToggleListener(viewHolder));
    // When the run ends, width returns to MATCH_PARENT and height to WRAP_CONTENT, so the item
    // resizes on its own again instead of keeping the last animated pixel value.
    heightAnimator.addListener(new LayoutParamsResetListener(viewHolder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return heightAnimator;
  }

  public static class RecyclableToggleListener extends AnimatorListenerAdapter {
    private final RecyclerView.ViewHolder holder;

    public RecyclableToggleListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
    }

    @Override public void onAnimationStart(Animator animation) {
      holder.setIsRecyclable(false);
    }

    @Override public void onAnimationEnd(Animator animation) {
      holder.setIsRecyclable(true);
    }

    @Override public void onAnimationCancel(Animator animation) {
      holder.setIsRecyclable(true);
    }
  }

  public static class LayoutParamsResetListener extends AnimatorListenerAdapter {
    private final View view;
    private final int width;
    private final int height;

    public LayoutParamsResetListener(View view, int width, int height) {
      this.view = view;
      this.width = width;
      this.height = height;
    }

    @Override public void onAnimationEnd(Animator animation) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
      view.setLayoutParams(layoutParams);
    }
  }
}
