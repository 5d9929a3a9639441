package com.albelix.botostar.view.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Sizes a grid to show every row without scrolling.
 */
public class GridViewUtils {

    /**
     * Sets the grid to numColumns columns and its height to the sum of its rows (the first item's
     * height per row, plus the vertical spacing and padding); a NoScrollGridView just wraps its
     * content.
     */
    public static void updateGridViewLayoutParams(GridView gridView, int numColumns) {
        // The column count is applied even when the height below cannot be computed.
        gridView.setNumColumns(numColumns);
        ListAdapter adapter = gridView.getAdapter();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Without an adapter or layout params, the height is left as it was.
        if (adapter == null || params == null) {
            return;
        }
        if (gridView instanceof NoScrollGridView) {
            // it measures itself at full height
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.setLayoutParams(params);
            return;
        }
        int count = adapter.getCount();
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (count + numColumns - 1) / numColumns;
        int rowHeight = 0;
        if (count > 0) {
            // Only item 0 is measured; every row is taken to be that tall.
            View item = adapter.getView(0, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rowHeight = item.getMeasuredHeight();
        }
        // 3 rows of 100px, spacing 10 and padding 8 + 8 give 300 + 20 + 16 = 336. An empty adapter
        // gives just the padding.
        params.height = rows * rowHeight + Math.max(0, rows - 1) * gridView.getVerticalSpacing()
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
