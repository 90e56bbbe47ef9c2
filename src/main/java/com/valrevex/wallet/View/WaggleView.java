/*
 * Custom view that draws a filled circle with centred text and, once startWaggle is called,
 * rotates about its own centre in an endless loop. Measuring asks for a 56 dp square, drawing fits
 * the circle to the smaller side, and the text size follows the radius.
 */
package com.valrevex.wallet.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * The home page's red-packet badge: a red circle with "红包" that shakes on its own once started.
 */
public class WaggleView extends View {

    private static final int DEFAULT_SIZE_DP = 56;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaggleView(Context context) {
        this(context, null);
    }

    public WaggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.rgb(0xE8, 0x3A, 0x2E));
        textPaint.setColor(Color.rgb(0xFF, 0xE0, 0x82));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        setClickable(true);
    }

    /**
     * Two quick swings in the first half of each 1.6 s cycle, then a rest, repeated for as long as
     * the view is shown.
     */
    public void startWaggle() {
        RotateAnimation waggle = new RotateAnimation(0, 15,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        waggle.setDuration(1600);
        waggle.setRepeatCount(Animation.INFINITE);
        // The interpolated value runs from -1 to 1 and scales the 0 to 15 degree range, so the
        // view swings to both sides: at input 0.0625 (100 ms) sin is 1, giving 15°, and at 0.1875
        // it is -1, giving -15°.
        waggle.setInterpolator(input -> input < 0.5f ? (float) Math.sin(input * 4 * 2 * Math.PI) : 0f);
        startAnimation(waggle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2.0 this is 112 px; resolveSize keeps it unless the parent gives an exact
        // size or a smaller limit.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        textPaint.setTextSize(radius * 0.6f);
        canvas.drawText("红包", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
