package com.albelix.botostar.view.page;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same small margin (4dp) around every item of a RecyclerView grid.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context) {
        // 4dp in pixels, rounded to nearest: density 2.625 gives 10.5 + 0.5, so 11.
        margin = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their margin, so items sit 8dp apart but 4dp from the edges.
        outRect.set(margin, margin, margin, margin);
    }
}
