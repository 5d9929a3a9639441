// Plain stand-in of the swipe-back helper's per-activity page: remembers whether swiping is enabled.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    private boolean swipeBackEnable = true;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
        return this;
    }
}
