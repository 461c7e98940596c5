/*
 * Animates a view's height by running an int ValueAnimator from a start to an end pixel height and
 * writing each frame's value into the view's layout params.
 */
package com.garrotia.www.utils.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimations {
  public static Animator createHeightAnimator(View view, int start, int end) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.addUpdateListener(new HeightUpdateListener(view));
    return animator;
  }

  public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    public HeightUpdateListener(View view) {
      this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
      // Setting the same params object again triggers a new layout pass, so each frame's height
      // shows on screen.
      view.setLayoutParams(layoutParams);
    }
  }
}
