/*
 * Reports the wheel's current item to its selection listener, reading the item when the task runs,
 * not when it is created.
 */
package com.valrevex.wallet.Widget.pickerview.lib;

/**
 * 将当前选中项回调给监听器
 */
final class WheelItemSelectTask implements Runnable {
    final WheelView wheelView;

    WheelItemSelectTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        // The wheel's onItemSelectedListener must be set, or this throws NullPointerException.
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
