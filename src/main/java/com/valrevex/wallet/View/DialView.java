/*
 * Draws a gauge made of three arcs, a pointer bitmap rotated about the centre, and four text
 * labels. Each arc starts at 160 degrees and sweeps 220 degrees clockwise, ending at 20 degrees
 * and leaving the gap at the bottom. The constructor reads ring widths and text sizes from
 * dimension resources before initPaints, because the paints take their stroke widths from those
 * fields. onMeasure falls back to a 250dp default size. onSizeChanged builds the bounding
 * rectangles and the radius that onDraw relies on, so drawing only works after the view has been
 * given a size.
 */
package com.valrevex.wallet.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valrevex.wallet.R;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;

public class DialView extends View {
    private static final String TAG = "DialView";

    /**
     * Fixed values shown as text; HIGH_LIMIT appears both as the big centre number and as the
     * right-hand end label.
     */
    private static final String LOW_LIMIT = "500";
    private static final String HIGH_LIMIT = "1000";

    private static final float START_ANGLE = 160f;
    private static final float SWEEP_ANGLE = 220f;

    private static final float POINT_START_ANGLE = 180f;

    private float padding = 0, outerRingWidth, innerRingWidth, bigTextSize, smallTextSize, textGap;

    /**
     * radius is half the view width and is used as both centre coordinates for the pointer and the
     * labels.
     */
    private int defaultSize, radius;
    private int innerRingInset;

    private int width, height;

    private Context context;

    private Paint outerCirclePaint, innerCirclePaint, outerArcPaint, textPaint, pointerPaint, tickPaint;

    private RectF outerRect, innerRect, arcRect, insetRect;
    private float sweepAngle, pointerAngle, arcStartAngle;
    private float[] tickPoints, tickAngles;
    
    private Bitmap mBitmap;
    private Matrix pointerMatrix;
    private int mBitmapHeight, mBitmapWidth;

    public DialView(Context context) {
        this(context, null);
    }

    public DialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor, which the other two chain to, reads the dimensions and builds the
     * paints and pointer bitmap.
     */
    public DialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        innerRingWidth = context.getResources().getDimension(R.dimen.dial_view_inside_circle_width);//内层圆环宽度
        outerRingWidth = context.getResources().getDimension(R.dimen.dial_view_outside_circle_width);//外层圆环宽度
        bigTextSize = context.getResources().getDimension(R.dimen.dial_view_text_size_big);//大字
        smallTextSize = context.getResources().getDimension(R.dimen.dial_view_text_size_small);//小字
        textGap = context.getResources().getDimension(R.dimen.dial_view_distance);//距离

        LogUtils.i(TAG, "外层圆环宽度 px ..." + outerRingWidth);
        LogUtils.i(TAG, "内层圆环宽度 px ..." + innerRingWidth);
        LogUtils.i(TAG, "固定额度 px ..." + bigTextSize);
        LogUtils.i(TAG, "固定额度文字 px ..." + smallTextSize);
        LogUtils.i(TAG, "文字之间距离 px ..." + textGap);

        initPaints();

        // These log what fixed dp values convert to on this device, next to the resource-based
        // pixel values logged above.
        LogUtils.i(TAG, "外层圆环宽度"+ AppUtils.dpToPx(context, 8.0F));
        LogUtils.i(TAG, "内层圆环宽度"+ AppUtils.dpToPx(context, 3.0F));
        LogUtils.i(TAG, "固定额度"+ AppUtils.dpToPx(context, 50.0F));
        LogUtils.i(TAG, "固定额度文字"+ AppUtils.dpToPx(context, 20.0F));
        LogUtils.i(TAG, "文字之间距离"+ AppUtils.dpToPx(context, 10.0F));
    }

    private void initPaints() {
        pointerAngle = POINT_START_ANGLE;
        arcStartAngle = START_ANGLE;
        padding = AppUtils.dpToPx(context, 10.0F);
        defaultSize = AppUtils.dpToPx(context, 250.0F);
        innerRingInset = AppUtils.dpToPx(context, 8.0F);

        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint.setStrokeWidth(outerRingWidth);
        outerCirclePaint.setColor(Color.BLACK);
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        // setAlpha comes after setColor because setColor also replaces the alpha; 50 out of 255
        // leaves this ring mostly transparent.
        outerCirclePaint.setAlpha(50);

        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setStrokeWidth(innerRingWidth);
        innerCirclePaint.setColor(Color.parseColor("#2C2D2F"));
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setAlpha(100);

        // Dashes 3px long with 3px gaps, with the pattern shifted by 3px at its start.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 3);
        innerCirclePaint.setPathEffect(dashPathEffect);

        outerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerArcPaint.setStrokeWidth(outerRingWidth);
        outerArcPaint.setColor(Color.BLACK);
        outerArcPaint.setStyle(Paint.Style.STROKE);
        // Round caps give this arc rounded ends at 160 and 20 degrees.
        outerArcPaint.setStrokeCap(Paint.Cap.ROUND);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(Color.BLUE);
        // The pointer bitmap and its size are loaded once here and reused on every draw.
        mBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.homepage_pointer);
        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn back to front: the arcs first, then the pointer, then the labels on top.
        canvas.drawArc(outerRect, START_ANGLE, SWEEP_ANGLE, false, outerCirclePaint);
        canvas.drawArc(innerRect, START_ANGLE, SWEEP_ANGLE, false, innerCirclePaint);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, outerArcPaint);
        drawPointer(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "onLayout");
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure");
        int width = MeasureSpec.getSize(widthMeasureSpec),
                height = MeasureSpec.getSize(heightMeasureSpec),
                widthMode = MeasureSpec.getMode(widthMeasureSpec),
                heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int drawWidth = measureDimension(widthMode, width);
        int drawHeight = measureDimension(heightMode, height);

        setMeasuredDimension(drawWidth, drawHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");

        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangles are rebuilt on each size change and onDraw reads them, so they stay null
        // until the first call.
        updateRects(w, h);
    }

    private void updateRects(int width, int height) {
        this.width = width;
        this.height = height;

        // Example with width 750, padding 30px and inset 24px: radius is 375, outer and arc bounds
        // run from 30 to 720, the inner ring from 54 to 696 and insetRect from 78 to 672 (the
        // height is treated the same way).
        radius = this.width / 2;

        outerRect = new RectF(padding, padding, this.width - padding, this.height - padding);
        innerRect = new RectF(padding + innerRingInset, padding + innerRingInset, this.width - padding - innerRingInset, this.height - padding - innerRingInset);

        arcRect = new RectF(padding, padding, this.width - padding, this.height - padding);
        insetRect = new RectF(padding + innerRingInset * 2, padding + innerRingInset * 2, this.width - padding - innerRingInset * 2, this.height - padding - innerRingInset * 2);

    }

    private void drawEmpty(Canvas canvas) {
    }

    /**
     * AT_MOST (wrap_content) takes the smaller of the offered size and the default, UNSPECIFIED
     * and any unknown mode take the default, and EXACTLY keeps the offered size; for example,
     * AT_MOST 1080 with a 750px default gives 750.
     */
    private int measureDimension(int mode, int size) {
        switch (mode) {
            case MeasureSpec.AT_MOST:
                //wrap_content
                size = Math.min(size, defaultSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                size = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                //match_parent || exact_value
                break;
            default:
                size = defaultSize;
                break;
        }
        return size;
    }

    private void drawPointer(Canvas canvas) {
        canvas.save();
        // Rotation happens about the centre point (radius, radius). With pointerAngle at its start
        // value of 180, the total turn is 270 + 110 + 180 = 560, one full turn plus 200 degrees.
        canvas.translate(radius, radius);
        canvas.rotate(270f);
        //+110 图片偏向
        canvas.rotate(110 + pointerAngle);
        Matrix matrix = new Matrix();
        // Before rotation the bitmap is moved left of the centre and centred vertically on the
        // axis. With radius 375 and a bitmap 80 wide and 40 high, integer division gives an offset
        // of -(281 + 30) = -311 and -20.
        matrix.preTranslate(-radius*6/8-mBitmapWidth*3/8, -mBitmapHeight/2);//调整图片位于圆中
        canvas.drawBitmap(mBitmap, matrix, pointerPaint);
        // restore undoes the translate and both rotations, so the labels are drawn unrotated.
        canvas.restore();
    }

    private void drawLabels(Canvas canvas) {
        // Text alignment is CENTER, so each x here is the middle of the text and each y is its
        // baseline.
        textPaint.setTextSize(bigTextSize);
        textPaint.setColor(Color.BLACK);
        // The big value sits textGap above the centre and the resource caption textGap below it.
        canvas.drawText(HIGH_LIMIT, radius, radius - textGap, textPaint);

        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(Color.BLACK);
        canvas.drawText(AppUtils.getString(R.string.homepage_available_credit), radius, radius + textGap, textPaint);

        textPaint.setTextSize(smallTextSize);
        textPaint.setColor(Color.BLACK);
        // The two end labels share a baseline at 8/5 of the radius; with radius 375 that is 375 +
        // 1125/5 = 600.
        int h = radius + radius * 3/5;
        canvas.drawText(LOW_LIMIT + "元", padding + textGap, h, textPaint);

        float length = textPaint.measureText(HIGH_LIMIT + "元");
        // The right label's centre is placed at width minus its measured text width plus 10 plus
        // padding; with width 750, text width 100 and padding 30 that gives 690.
        canvas.drawText(HIGH_LIMIT + "元", width - length + 10 + padding, h, textPaint);
    }
}
