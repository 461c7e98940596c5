/*
 * Detects the soft keyboard opening and closing from layout changes of one view and tells the
 * registered listeners. The constructor registers the watcher on the view's tree observer. After
 * that, each global layout compares the root view's height with the visible window frame and flips
 * keyboardShown only when the gap crosses 100 pixels, so listeners hear each show or hide once.
 */
package com.garrotia.www.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * @description 键盘活动执行的动作
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        /**
         * 当键盘隐藏
         */
        void onKeyboardHidden();

        /**
         * 当键盘显示
         */
        void onKeyboardShown(int height);
    }

    private boolean keyboardShown;
    private int keyboardHeight;
    private final View watchedView;

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();

    public KeyboardWatcher(View watchedView) {
        this(watchedView, false);
    }

    /**
     * Passing isShowing as true means the first reported change can only be a hide.
     */
    public KeyboardWatcher(View watchedView, boolean isShowing) {
        this.watchedView = watchedView;
        this.keyboardShown = isShowing;
        watchedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyHidden() {
        for (KeyboardListener l : listeners) {
            if (l != null)
                l.onKeyboardHidden();
        }
    }

    private void notifyShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (KeyboardListener l : listeners) {
            if (l != null)
                l.onKeyboardShown(keyboardHeight);
        }
    }

    public void addListener(KeyboardListener kl) {
        listeners.add(kl);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        watchedView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 1920 with a visible frame of 1200 gives 720, which is reported
        // as the keyboard height; a gap of exactly 100 changes nothing.
        int heightDiff = watchedView.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            notifyShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyHidden();
        }
    }
}
