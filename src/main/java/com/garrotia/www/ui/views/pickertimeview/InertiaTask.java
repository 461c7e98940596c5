/*
 * Eases a LoopView by a fixed pixel distance. The view's scheduler runs this task repeatedly, and
 * each run adds a step to totalScrollY and posts message 1000. Once no distance is left, it
 * cancels the scroll and posts message 3000.
 */
package com.garrotia.www.ui.views.pickertimeview;

import java.util.TimerTask;

final class InertiaTask extends TimerTask {

    final LoopView loopView;
    int remainingDistance;
    int initialDistance;
    int stepSize;

    InertiaTask(LoopView loopView, int remainingDistance) {
        this.loopView = loopView;
        this.initialDistance = remainingDistance;
        // Integer.MAX_VALUE marks the task as not yet started; the first run copies
        // initialDistance in.
        this.remainingDistance = 2147483647;
        this.stepSize = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == 2147483647) {
            remainingDistance = initialDistance;
        }
        // The step is a truncated tenth of what is left: 55 gives 5, then 50 gives 5, then 45
        // gives 4. Below 10 the step would be 0, so it becomes ±1 and the last pixels go one at a
        // time.
        stepSize = (int) (remainingDistance * 0.1f);
        if (stepSize == 0) {
            if (remainingDistance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 0) {
            loopView.cancelScroll();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + stepSize;
            loopView.handler.sendEmptyMessage(1000);
            remainingDistance -= stepSize;
        }
    }
}
