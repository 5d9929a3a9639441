package com.albelix.botostar.view.pulldetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * The upper page of the goods detail (pictures, price, comments): wraps its inflated view.
 * It counts as at the top/end when the first scrolling view in it (or the view itself) cannot
 * scroll further that way.
 */
public class McoyProductDetailInfoPage implements McoySnapPageLayout.McoySnapPage {

    private View rootView;

    public McoyProductDetailInfoPage(Context context, View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        // canScrollVertically(-1) is false when the content cannot move further up, i.e. it is at
        // the top.
        return !scroller(rootView).canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom() {
        return !scroller(rootView).canScrollVertically(1);
    }

    private static View scroller(View view) {
        View found = findScroller(view);
        // With no scrolling view inside, the root is tested; a plain view cannot scroll, so it
        // counts as both at top and at end.
        return found != null ? found : view;
    }

    private static View findScroller(View view) {
        // Depth-first, first match in child order; any later scrolling view in the page is never
        // tested.
        if (view instanceof ScrollView || view instanceof AbsListView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScroller(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
