package com.albelix.botostar.view.pulldetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two-page vertical container. It holds both pages' views (both stay attached, so views found in
 * either page work) and shows the upper page first. Pulling up past the end of the upper page
 * snaps to the lower page; pulling down at the top of the lower page snaps back.
 */
public class McoySnapPageLayout extends FrameLayout {

    /**
     * A page: its view, and whether its content is scrolled to the top or to the end.
     */
    public interface McoySnapPage {
        View getRootView();

        boolean isAtTop();

        boolean isAtBottom();
    }

    private McoySnapPage topPage;
    private McoySnapPage bottomPage;
    private int current = 0;
    private float downY;
    private boolean snapping;
    private final int snapDistance;

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pull must pass the larger of three touch slops and 48dp, so ordinary scrolling does
        // not flip the page.
        snapDistance = Math.max(ViewConfiguration.get(context).getScaledTouchSlop() * 3,
                (int) (48 * context.getResources().getDisplayMetrics().density));
    }

    public void setSnapPages(McoySnapPage topPage, McoySnapPage bottomPage) {
        this.topPage = topPage;
        this.bottomPage = bottomPage;
        // Old pages are dropped, so repeated calls leave exactly two children.
        removeAllViews();
        addView(topPage.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bottomPage.getRootView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    private void showPage(int page) {
        current = page;
        // A GONE page takes no layout space and gets no touches.
        topPage.getRootView().setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        bottomPage.getRootView().setVisibility(page == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before setSnapPages this is a plain FrameLayout.
        if (topPage == null || bottomPage == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The pull is measured from where the finger went down, for the whole gesture.
                downY = ev.getY();
                snapping = false;
                super.dispatchTouchEvent(ev);
                // keep receiving the gesture even when no page view takes it
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once snapped, the rest of the gesture is swallowed so the newly shown page does
                // not scroll with it.
                if (snapping) {
                    return true;
                }
                float dy = ev.getY() - downY;
                // Negative dy is an upward pull. The upper page flips when pulled up while at its
                // end, the lower page when pulled down while at its top.
                if ((current == 0 && dy < -snapDistance && topPage.isAtBottom())
                        || (current == 1 && dy > snapDistance && bottomPage.isAtTop())) {
                    snapping = true;
                    // Children get a CANCEL so the page being hidden drops its pressed state and
                    // any scroll in progress.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    // Obtained events must be recycled.
                    cancel.recycle();
                    showPage(current == 0 ? 1 : 0);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (snapping) {
                    // The lift after a snap is swallowed and resets the flag for the next gesture.
                    snapping = false;
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }
}
