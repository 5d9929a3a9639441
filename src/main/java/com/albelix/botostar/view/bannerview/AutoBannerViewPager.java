/*
 * Pages a ViewPager forward on a timer. startScroll posts the runnable next on a main-looper
 * handler, and each run re-posts itself after speed ms. The chain lasts until stopScroll clears
 * the scrolling flag and the pending post. Touches, detaching and reattaching remove or re-post
 * that same runnable, so repeated starts or touches don't stack extra timers.
 */
package com.albelix.botostar.view.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every {@link #setSpeed} ms while started, and back to the
 * first page after the last. A touch holds the turning until the finger lifts.
 */
public class AutoBannerViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean smoothScroll = true;
    private int speed = 5000;
    private int method;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a run that has already begun after stopScroll does nothing and
            // ends the chain.
            if (!scrolling) {
                return;
            }
            // With fewer than two pages a run only waits. Otherwise it wraps around: with 3 pages,
            // item 2 goes to (2+1)%3 = 0.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), smoothScroll);
            }
            handler.postDelayed(this, speed);
        }
    };

    public AutoBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * The turning animation; only the plain slide is drawn here, whatever the value.
     */
    public void setMethod(int method) {
        this.method = method;
    }

    public void startScroll() {
        // Removing first keeps a second call from starting a parallel chain that would turn pages
        // twice as often.
        handler.removeCallbacks(next);
        scrolling = true;
        handler.postDelayed(next, speed);
    }

    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrolling) {
            int action = ev.getActionMasked();
            // Down holds the turning. Up or cancel restarts the full speed delay, so a page never
            // turns right after the finger lifts.
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                handler.postDelayed(next, speed);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the post here stops turns while off screen; onAttachedToWindow resumes them if
        // scrolling is still set.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, speed);
        }
    }
}
