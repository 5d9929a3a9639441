// Working replacement: the list helper over a plain ListView (no pull; load more at the end).
package com.shizhefei.mvc;

import android.widget.ListView;

/**
 * {@link MVCHelper} over a plain ListView: setAdapter sets the adapter on it and reaching its end
 * loads more while the data source has more.
 */
public class MVCNormalHelper<DATA> extends MVCHelper<DATA> {

    public MVCNormalHelper(ListView listView) {
        super(listView);
    }
}
