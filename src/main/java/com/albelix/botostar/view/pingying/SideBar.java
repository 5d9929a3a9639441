/*
 * Draws the 26 letters in equal-height cells down the view and maps a touch's y position to a
 * cell. The index of the touched letter is kept in choose. It picks the highlighted letter in
 * onDraw and stops the listener from firing again while the finger stays in the same cell; up or
 * cancel resets it to -1.
 */
package com.albelix.botostar.view.pingying;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z letter bar. Touching or sliding over a letter reports it to the listener, once per
 * letter change; the touched letter is drawn highlighted while the finger is down.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // Integer division: any remainder of the height is left blank below the last letter.
        int singleHeight = height / LETTERS.length;
        paint.setAntiAlias(true);
        // Text is 80% of a cell or 12dp, whichever is smaller, so letters fit a short bar without
        // growing on a tall one.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF6000") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits at the bottom of cell i, so each letter is drawn inside its own
            // cell.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight();
        // The touch's share of the height picks the letter: with height 520, y = 130 gives
        // 130/520*26 = 6.5, truncated to 6, which is G. Positions past the bottom give 26 or more
        // and are ignored below.
        int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : 0;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        if (index != choose && index >= 0 && index < LETTERS.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
            choose = index;
            invalidate();
        }
        return true;
    }
}
