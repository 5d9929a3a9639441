package com.albelix.botostar.view.pulldetail;

import android.content.Context;
import android.view.View;

/**
 * The lower page of the goods detail (the HTML description): the same as the upper page.
 */
public class McoyProductContentPage extends McoyProductDetailInfoPage {

    /**
     * Tests top and end on the lower page's own view.
     */
    public McoyProductContentPage(Context context, View rootView) {
        super(context, rootView);
    }
}
