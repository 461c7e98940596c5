/*
 * Shows or hides a detail view inside a RecyclerView item, optionally growing or shrinking the
 * whole item around it, and tracks which single item is expanded. Both paths set the view's
 * visibility before asking ItemExpandAnimations for the target height, because that measurement
 * reflects whatever is visible at that moment.
 */
package com.garrotia.www.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemVisibilityAnimations {

  public static void show(final RecyclerView.ViewHolder holder, final View view, boolean animate) {
    if (animate) {
      view.setVisibility(View.VISIBLE);
      // The view is already VISIBLE, so the measured end height includes it. The fade to full
      // alpha starts only after the height animation ends.
      Animator expandAnimator = ItemExpandAnimations.createExpandAnimator(holder);
      expandAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1);
          objectAnimator.addListener(new ItemExpandAnimations.RecyclableToggleListener(holder));
          objectAnimator.start();
        }
      });
      expandAnimator.start();
    } else {
      view.setVisibility(View.VISIBLE);
      view.setAlpha(1f);
    }
  }

  public static void hide(final RecyclerView.ViewHolder holder, final View view, boolean animate) {
    if (animate) {
      // Measuring while GONE gives the collapsed end height. The view is then made visible again
      // so it stays on screen while the item shrinks, and it is hidden for good on end or cancel.
      view.setVisibility(View.GONE);
      Animator expandAnimator = ItemExpandAnimations.createExpandAnimator(holder);
      view.setVisibility(View.VISIBLE);
      expandAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationCancel(Animator animation) {
          view.setVisibility(View.GONE);
          view.setAlpha(0);
        }

        @Override public void onAnimationEnd(Animator animation) {
          view.setVisibility(View.GONE);
          view.setAlpha(0);
        }
      });
      expandAnimator.start();
    } else {
      view.setVisibility(View.GONE);
      view.setAlpha(0);
    }
  }

  // Keeps at most one item expanded at a time.
  public static class SingleExpandHelper<VH extends RecyclerView.ViewHolder & ItemViewProvider> {
    /**
     * -1 means no item is expanded.
     */
    private int expandedPosition = -1;

    public void toggle(VH viewHolder) {
      if (expandedPosition == viewHolder.getPosition()) {
        expandedPosition = -1;
        hide(viewHolder, viewHolder.getItemView(), true);
      } else {
        final int toCollapsePosition = expandedPosition;
        expandedPosition = viewHolder.getPosition();
        show(viewHolder, viewHolder.getItemView(), true);

        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.getParent();
        // The previously expanded item is collapsed only if a holder is found for it; otherwise
        // only expandedPosition records the change. The cast assumes itemView sits directly inside
        // the RecyclerView.
        RecyclerView.ViewHolder itemAtPosition = recyclerView.findViewHolderForPosition(toCollapsePosition);
        if (itemAtPosition != null) {
          hide(itemAtPosition, ((ItemViewProvider) itemAtPosition).getItemView(), true);
        }
      }
    }
  }

  public interface ItemViewProvider {
    View getItemView();
  }
}
