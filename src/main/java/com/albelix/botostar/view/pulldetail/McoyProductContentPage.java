package com.albelix.botostar.view.pulldetail;

import android.content.Context;
import android.view.View;

/**
 * The lower page of the goods detail (the HTML description): wraps its inflated view.
 * It counts as at the top/end as McoyProductDetailInfoPage does.
 */
public class McoyProductContentPage implements McoySnapPageLayout.McoySnapPage {

    private View rootView;

    public McoyProductContentPage(Context context, View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        return !McoyProductDetailInfoPage.scroller(rootView).canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom() {
        return !McoyProductDetailInfoPage.scroller(rootView).canScrollVertically(1);
    }
}
