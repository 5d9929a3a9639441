/*
 * Draws a set of values as pie slices, each sized by its share of the positive total, and maps a
 * tap back to the slice under it. onDraw and sliceAt compute the same centre, diameter (the
 * smaller padded side) and running angles, so the two must change together. Values of zero or less
 * take no slice and are skipped in both. The values array is stored by reference, so later changes
 * to it show on the next redraw or tap.
 */
package com.prirevo.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pie chart view. initSrc draws the values as slices, clockwise from twelve o'clock, each in its
 * colour ("#RRGGBB"); a tap on a slice reports its index. With no positive value a grey disc is
 * drawn.
 */
public class PieChart extends View {

    public interface OnItemClickListener {
        void click(int position);
    }

    private float[] values = new float[0];
    private int[] colors = new int[0];
    private OnItemClickListener onItemClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSrc(float[] values, String[] colors, OnItemClickListener onItemClickListener) {
        this.values = values;
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so one
            // bad colour fails the whole call.
            this.colors[i] = Color.parseColor(colors[i]);
        }
        this.onItemClickListener = onItemClickListener;
        invalidate();
    }

    /**
     * Zero and negative values are left out, matching the slices drawn; with {2, -1, 6} the total
     * is 8.
     */
    private float total() {
        float total = 0;
        for (float v : values) {
            if (v > 0) {
                total += v;
            }
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        float total = total();
        if (total <= 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
            return;
        }
        // drawArc measures from three o'clock, so -90 starts at twelve; with values {1, 3} the
        // sweeps are 90 and 270 degrees. Colours cycle, so with two colours slice 2 reuses colour
        // 0.
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            if (values[i] <= 0) {
                continue;
            }
            float sweep = values[i] / total * 360f;
            paint.setColor(colors.length > 0 ? colors[i % colors.length] : Color.GRAY);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down is what makes the view receive the matching up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            if (index >= 0 && onItemClickListener != null) {
                onItemClickListener.click(index);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The index of the slice under (x, y), or -1 outside the disc or with nothing drawn.
     */
    private int sliceAt(float x, float y) {
        float total = total();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (total <= 0 || size <= 0) {
            return -1;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float dx = x - cx;
        float dy = y - cy;
        // Outside the circle of radius size/2, compared squared to avoid a square root.
        if (dx * dx + dy * dy > size * size / 4) {
            return -1;
        }
        // angle clockwise from twelve o'clock, 0..360
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        // With y pointing down, atan2 runs clockwise from three o'clock. Adding 90 makes a tap
        // straight above the centre (dx 0, dy -r) give -90+90 = 0, and the upper-left quadrant,
        // whose sum is below zero, wraps into 270..360.
        if (angle < 0) {
            angle += 360;
        }
        float start = 0;
        int last = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i] <= 0) {
                continue;
            }
            float sweep = values[i] / total * 360f;
            last = i;
            if (angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        // Reached only when rounding leaves the angle just past the summed sweeps; the tap then
        // goes to the last drawn slice.
        return last;
    }
}
