/*
 * Turns three message codes into calls on the wheel, so timer tasks running on the timer's own
 * thread can ask for a redraw, a fling step or the end of a scroll on this handler's thread.
 * Unknown codes are ignored.
 */
package com.valrevex.wallet.Widget.pickerview.lib;

import android.os.Handler;
import android.os.Message;

/**
 * handler更新UI控件
 */
final class WheelHandler extends Handler {
    public static final int MESSAGE_INVALIDATE = 1000;
    public static final int MESSAGE_FLING = 2000;
    public static final int MESSAGE_SCROLL_END = 3000;
    final WheelView wheelView;

    WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message message) {
        // Each code selects exactly one branch; no message carries arguments.
        switch (message.what) {
            case MESSAGE_INVALIDATE:
                wheelView.invalidate();
                break;

            case MESSAGE_FLING:
                wheelView.smoothScroll(WheelView.ScrollState.FLING);
                break;

            case MESSAGE_SCROLL_END:
                wheelView.onScrollFinished();
                break;
        }
    }
}
