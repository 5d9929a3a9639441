// Working replacement: the list helper over an ultra pull-to-refresh frame (a pull refreshes).
package com.shizhefei.mvc;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * {@link MVCHelper} over a pull-to-refresh frame: the adapter goes to the list inside the frame's
 * content view, a pull starts refresh(), and the frame's refreshing state ends when the refresh
 * has been delivered or has failed.
 */
public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {

    private final PtrFrameLayout frame;

    public MVCUltraHelper(PtrFrameLayout ptrFrameLayout) {
        super(ptrFrameLayout);
        this.frame = ptrFrameLayout;
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(f, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                if (!startRefresh()) {
                    f.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void onRefreshEnd() {
        if (frame.isRefreshing()) {
            frame.refreshComplete();
        }
    }
}
