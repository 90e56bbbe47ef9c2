/*
 * Forwards fling gestures from a GestureDetector to the wheel, starting its scroll from the
 * vertical velocity alone.
 */
package com.valrevex.wallet.Widget.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听器，监听是否有Fling行为
 */
final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true marks the fling as handled; the horizontal velocity is never used.
        return true;
    }
}
