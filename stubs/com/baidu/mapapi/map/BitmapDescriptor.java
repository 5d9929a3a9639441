// Plain stand-in of the map SDK's marker icon: keeps the view or resource id it was made from,
// draws nothing.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    private View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public void recycle() {
        view = null;
    }
}
