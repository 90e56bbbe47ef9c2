/*
 * Repeated timer task that eases the wheel toward a target offset. Each run moves totalScrollY by
 * a tenth of the remaining distance, at least one unit, and asks the handler to redraw. On
 * arrival, or at a list end when not looping, it cancels the scroll and posts the scroll-end
 * message.
 */
package com.valrevex.wallet.Widget.pickerview.lib;

import java.util.TimerTask;

/**
 * 平滑滚动的实现
 */
final class WheelScrollTask extends TimerTask {
    final WheelView wheelView;
    int offset;
    int remainingDistance;
    int step;

    WheelScrollTask(WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.offset = offset;
        // Integer.MAX_VALUE marks that the first run has not yet loaded the offset.
        remainingDistance = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = offset;
        }
        // For example, a remaining distance of 25 gives a step of 2 and leaves 23. Once the
        // remaining distance is below 10, the tenth truncates to 0 and the step becomes plus or
        // minus 1.
        step = (int) (remainingDistance * 0.1F);
        //每次滚动步长不能为0
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        //滚动到了最终位置，取消Timer
        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelScroll();
            wheelView.handler.sendEmptyMessage(WheelHandler.MESSAGE_SCROLL_END);
        } else {    //没到最终位置，继续刷新
            //不断改变滚动距离
            wheelView.totalScrollY = wheelView.totalScrollY + step;
            //不循环的情况，滚动距离不能超出首尾两项
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                //滚动距离的下限（第一项）
                float lowerBound = (-wheelView.initPosition) * itemHeight;
                //滚动距离的上限（最后一项）
                float upperBound = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
                // For example, initPosition 2, itemHeight 40 and 5 items give bounds of -80 and
                // 80. Reaching either bound undoes this step and stops the scroll.
                if (wheelView.totalScrollY <= lowerBound || wheelView.totalScrollY >= upperBound) {
                    wheelView.totalScrollY = wheelView.totalScrollY - step;    //撤回本次步长，不越过边界
                    wheelView.cancelScroll();
                    wheelView.handler.sendEmptyMessage(WheelHandler.MESSAGE_SCROLL_END);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(WheelHandler.MESSAGE_INVALIDATE);
            remainingDistance = remainingDistance - step;
        }
    }
}
