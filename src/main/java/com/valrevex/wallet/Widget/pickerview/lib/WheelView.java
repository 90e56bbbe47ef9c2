/*
 * Everything shown derives from initPosition, totalScrollY and itemHeight: drawing, the centre
 * band and getCurrentItem all recompute from them. Only one scroll task runs at a time, because
 * each method that starts one cancels the previous Timer first, and a touch down stops any
 * coasting.
 */
package com.valrevex.wallet.Widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A vertical wheel of text lines; the line in the middle band is the current item. Dragging moves
 * it directly, a fling coasts (scrollBy) and ends in MESSAGE_FLING, and every gesture settles on
 * the nearest item through WheelScrollTask. Scroll tasks run on a Timer thread and redraw through
 * WheelHandler.
 *
 * totalScrollY is the scroll in pixels from initPosition: the current item is
 * initPosition + round(totalScrollY / itemHeight), wrapped when isLoop, else clamped to the list.
 */
public class WheelView extends View {

    public enum ScrollState { DRAG, FLING }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final int TICK_MS = 10;
    private static final float MAX_FLING_VELOCITY = 2500f;
    /** Velocity (px/s) a fling loses per tick. */
    private static final float FLING_DECELERATION = 25f;

    final WheelHandler handler = new WheelHandler(this);
    /**
     * These fields are changed by the Timer thread in scrollBy as well as on the UI thread.
     */
    float totalScrollY;
    boolean isLoop;
    float itemHeight;
    int initPosition;
    OnItemSelectedListener onItemSelectedListener;

    private List<?> items = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private Timer timer;
    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        centerPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.rgb(0xAA, 0xAA, 0xAA));
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        // At 18 sp and a scaled density of 2, text is 36 px, an item 79.2 px and the view 554 px
        // tall (seven rows).
        itemHeight = textSize * 2.2f;
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setItems(List<?> items) {
        // The caller's list is kept, not copied, and the scroll position is left as it is;
        // OptionsPickerView.setPicker follows this with setCurrentItem(0).
        this.items = items;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setCurrentItem(int index) {
        // Stops a running scroll first so its task cannot move totalScrollY after the reset.
        cancelScroll();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        // With 5 items, initPosition 3, itemHeight 80 and totalScrollY 250: round(3.125) is 3,
        // giving index 6, so a looping wheel shows item 1 and a non-looping one item 4. The double
        // modulo wraps negatives too: -2 gives 3.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return (index % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Coasts from the fling's velocity (px/s; positive moves towards the first item), slowing
     * every tick, then settles.
     */
    void scrollBy(final float velocityY) {
        cancelScroll();
        startTimer(new TimerTask() {
            // Clamped to ±2500 px/s. From 2500 the wheel moves for 99 ticks, losing 25 each time,
            // which covers about 1262 px in just under a second before the speed reaches 25 and it
            // settles.
            float velocity = Math.max(-MAX_FLING_VELOCITY, Math.min(MAX_FLING_VELOCITY, velocityY));

            @Override
            public void run() {
                if (Math.abs(velocity) <= FLING_DECELERATION) {
                    cancelScroll();
                    handler.sendEmptyMessage(WheelHandler.MESSAGE_FLING);
                    return;
                }
                totalScrollY -= velocity * TICK_MS / 1000f;
                if (clampScroll()) {
                    // Hitting an end zeroes the speed, so the next tick takes the stop branch and
                    // settles.
                    velocity = 0;
                }
                velocity -= Math.signum(velocity) * FLING_DECELERATION;
                // This runs on the Timer thread, so the redraw is requested by a message to
                // WheelHandler rather than by invalidate().
                handler.sendEmptyMessage(WheelHandler.MESSAGE_INVALIDATE);
            }
        });
    }

    /**
     * Moves to the nearest item; a drag and a fling settle the same way.
     */
    void smoothScroll(ScrollState state) {
        cancelScroll();
        // rest is the distance past the last item boundary, kept in [0, itemHeight) even for
        // negative scroll: with itemHeight 80, -130 gives rest 30, offset -30 and a target of
        // -160, two items back; 250 gives rest 10 and offset -10.
        float rest = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        int offset = Math.round(rest > itemHeight / 2 ? itemHeight - rest : -rest);
        startTimer(new WheelScrollTask(this, offset));
    }

    /**
     * WheelScrollTask stops within a pixel or a step of the item, so the last bit is snapped here.
     */
    void onScrollFinished() {
        totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
        invalidate();
        if (onItemSelectedListener != null) {
            // The listener call is posted to the view's message queue rather than made here.
            post(new WheelItemSelectTask(this));
        }
    }

    void cancelScroll() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void startTimer(TimerTask task) {
        timer = new Timer(true);
        timer.schedule(task, 0, TICK_MS);
    }

    /**
     * Keeps a non-looping wheel between its first and last item; returns whether it had to.
     */
    private boolean clampScroll() {
        if (isLoop) {
            return false;
        }
        // Limits in pixels from initPosition: with 5 items, initPosition 3 and itemHeight 80, they
        // run from -240 (item 0) to 80 (item 4).
        float top = -initPosition * itemHeight;
        float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
        float clamped = Math.max(top, Math.min(bottom, totalScrollY));
        boolean changed = clamped != totalScrollY;
        totalScrollY = clamped;
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector reports as handled skip the drag handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelScroll();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y; moving the finger up raises totalScrollY and brings later items to
                // the centre.
                totalScrollY += previousY - event.getRawY();
                previousY = event.getRawY();
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothScroll(ScrollState.DRAG);
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores heightMeasureSpec: it is always seven item heights.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        // first counts whole rows scrolled and shift is the leftover in [0, itemHeight): at
        // itemHeight 80 and totalScrollY 100, first is 1 and shift 20, so row k = 0 draws 20 px
        // above centre and still uses the centre paint.
        int first = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - first * itemHeight;
        // half is 4, so nine rows are drawn, one beyond the seven visible on each side, to cover
        // rows partly shifted into view.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + first + k;
            if (isLoop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - shift;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            canvas.drawText(String.valueOf(items.get(index)), centerX,
                    y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
