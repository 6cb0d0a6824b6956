/*
 * Draws a ring progress indicator. Each onDraw paints a full track circle and an inner circle,
 * then a gradient arc starting near the top whose sweep is percent × 360. Attributes and paints
 * are set once in initAttributes, either from XML or from built-in defaults. setPercent clamps the
 * value and redraws only on change. setSmoothPercent hands the target to a SmoothAnimator created
 * on first use, and setPercent keeps that animator in step.
 */
package com.norvania.fileclean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

public class CircleProgressView extends View implements ProgressDisplay{

    /**
     * Two-colour gradient used when the drawn percent is not strictly between 0 and 1, with
     * gradientStops {0, 1} as its positions.
     */
    public int[] gradientPair;
    public float[] gradientStops;
    // 三色渐变，进度介于 0 与 1 之间时使用
    public int[] gradientColors;
    // 三色渐变的位置，中间值在 onDraw 中设置
    public float[] gradientPositions;

    // 画圆弧用的画笔
    public Paint arcPaint;

    // 渐变色
    public int startColor;
    public int middleColor;
    public int endColor;

    // 外边环的初始填充颜色
    public int trackColor;

    // 外边环的宽度
    public int trackStrokeWidth;

    // 内边环的初始填充颜色
    public int innerColor;

    // 内边环的画笔
    public Paint innerPaint;
    // 内边环圆弧宽度
    public int innerStrokeWidth;

    // 平滑动画
    public SmoothAnimator smoothAnimator;

    // 外边环的画笔
    public Paint trackPaint;

    // 进度，0 ~ 1
    public float percent;

    // 大圆半径，即外边环的半径
    public int radius = 200;
    // 圆弧的宽度
    public int strokeWidth;

    public int redChannel;
    public int greenChannel;
    public int blueChannel;

    // 用于圆弧的矩形
    public RectF arcBounds;

    @Override
    public float getPercent() {
        return percent;
    }

    /**
     * Created on first use; the weak reference lets the view be collected while the animator
     * lives.
     */
    private SmoothAnimator getSmoothAnimator() {
        if (smoothAnimator == null) {
            smoothAnimator = new SmoothAnimator(new WeakReference<ProgressDisplay>(this));
        }
        return smoothAnimator;
    }

    public final void drawTrackRing(int x, int y, Canvas canvas){
        canvas.drawCircle(x, y, radius, trackPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed every draw from the width so the track's stroke stays inside the view: a 400
        // px width with a 28 px track gives 200 - 14 = 186. The centre below also takes y from the
        // width, so the drawing assumes a square view.
        radius = getWidth() / 2 - trackStrokeWidth / 2;
        int saved = canvas.save();

        int x = getWidth() / 2;
        int y = getWidth() / 2;

        drawTrackRing(x, y, canvas);
        drawInnerRing(x, y, canvas);

        float computePercent = percent;
        // A percent strictly between 0.97 and 1 is drawn as 0.97, which is 349.2 degrees; exactly
        // 1 still draws a full circle.
        if (computePercent > 0.97 && computePercent < 1) {
            computePercent = 0.97f;
        }

        canvas.save();
        // Rotating by -90 turns angle 0 to the top. The nested save is undone by restore, and
        // restoreToCount(saved) then returns the canvas to its state before both saves.
        canvas.rotate(-90, x, y);
        int[] colors;
        float[] stops;
        if (computePercent < 1 && computePercent > 0) {
            // 中间色的位置随进度变化
            gradientPositions[1] = computePercent / 2;
            colors = gradientColors;
            stops = gradientPositions;
        } else {
            colors = gradientPair;
            stops = gradientStops;
        }
        // Built anew each draw because colours and stops change with progress; the canvas rotation
        // also turns the gradient so that it starts at the top.
        SweepGradient sweepGradient = new SweepGradient(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, colors, stops);
        arcPaint.setShader(sweepGradient);
        arcBounds.set(this.getMeasuredWidth() / 2 - radius,
                this.getMeasuredHeight() / 2 - radius, this.getMeasuredWidth() / 2 + radius,
                this.getMeasuredHeight() / 2 + radius);
        // The arc starts 5 degrees past the rotated top and is drawn as a stroke without joining
        // the centre.
        canvas.drawArc(arcBounds, 5, computePercent * 360, false, arcPaint); //画圆弧
        canvas.restore();

        canvas.restoreToCount(saved);

    }

    public CircleProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Inside the layout editor 0.6 is used so the arc is visible; otherwise the start value is
        // -1 until setPercent is called.
        float defaultPercent = isInEditMode() ? 0.6f : -1;

        // db 值到 px 的换算
        float density = getResources().getDisplayMetrics().density;

        // 18 dp in pixels, rounded: at density 2.0 this is 36.5, truncated to 36.
        int defaultStrokeWidth = (int) (18 * density + 0.5f);

        if (context != null && attrs != null) {
            TypedArray array = null;
            try {
                array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
                percent = array.getFloat(R.styleable.CircleProgressView_percent, defaultPercent);
                strokeWidth = (int) array.getDimension(R.styleable.CircleProgressView_strokeWidth, defaultStrokeWidth);

                startColor = array.getColor(R.styleable.CircleProgressView_startColor, getResources().getColor(R.color.by));

                middleColor = array.getColor(R.styleable.CircleProgressView_middleColor, getResources().getColor(R.color.bx));
                endColor = array.getColor(R.styleable.CircleProgressView_endColor, getResources().getColor(R.color.bx));

                // In this branch the fallbacks 28 and 10 are passed as raw pixels, whereas the
                // branch without attributes scales them by density.
                trackStrokeWidth = (int) array.getDimension(R.styleable.CircleProgressView_trackStrokeWidth, 28);
                innerStrokeWidth = (int) array.getDimension(R.styleable.CircleProgressView_innerStrokeWidth, 10);

                trackColor = array.getColor(R.styleable.CircleProgressView_trackColor, getResources().getColor(R.color.bx));
                innerColor = array.getColor(R.styleable.CircleProgressView_innerColor, getResources().getColor(R.color.bx));

            } finally {
                if (array != null) {
                    // Runs in finally so the TypedArray is recycled even if a lookup throws.
                    array.recycle();
                }
            }
        } else {
            percent = defaultPercent;
            strokeWidth = defaultStrokeWidth;
            startColor = getResources().getColor(R.color.by);
            middleColor = getResources().getColor(R.color.bx);

            trackStrokeWidth = (int) (28 * density + 0.5f);

            innerStrokeWidth = (int) (10 * density + 0.5f);
            innerColor = getResources().getColor(R.color.bx);
        }

        arcBounds = new RectF();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setDither(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(trackStrokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStrokeWidth(innerStrokeWidth);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(innerColor);

        extractColorChannels();

        // gradientColors 为所有颜色值，在进度介于 0 与 1 之间时使用
        // stop 次序为：[startColor, endColor, middleColor]
        gradientColors = new int[] {startColor, endColor, middleColor};
        // gradientPair 在其余进度时使用
        gradientPair = new int[] {startColor, middleColor};
        gradientPositions = new float[] {0, 0, 1};
        gradientStops = new float[] {0, 1};
    }

    public final void extractColorChannels() {
        // Masks and shifts the ARGB int: bits 16 to 23 give red, 8 to 15 green and 0 to 7 blue;
        // alpha is dropped.
        redChannel = (startColor & 0x00ff0000) >> 16;
        greenChannel = (startColor & 0x0000ff00) >> 8;
        blueChannel = startColor & 0x000000ff;
    }

    public final void drawInnerRing(int x, int y, Canvas canvas) {
        canvas.drawCircle(x, y, radius, innerPaint);
    }

    // 0 ~ 1，
    @Override
    public void setPercent(float percent) {
        // Clamps to 0..1: 1.3 becomes 1 and -0.2 becomes 0.
        percent = Math.max(0, Math.min(1, percent));
        // 这样操作能同时将平滑动画的 currentValue 设为 percent，就像一直在做平滑动画一样
        if (smoothAnimator != null) {
            smoothAnimator.setCurrentValue(percent);
        }
        // Skipping an unchanged value avoids a redundant redraw.
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    public void setSmoothPercent(float percent) {
        getSmoothAnimator().animateTo(percent);
    }

    // 设置平滑动画时长
    public void setSmoothPercent(float percent, long duration) {
        getSmoothAnimator().animateTo(percent, duration);
    }
}
