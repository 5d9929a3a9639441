// Working replacement of the star rating bar: a row of five "★" TextViews, the first `rating` of
// them coloured; a tap on a star sets the rating to its position.
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProperRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFB400;
    private static final int COLOR_OFF = 0xFFCCCCCC;

    private int rating;

    /**
     * This stub ignores custom XML attributes, always giving five clickable stars at rating 0,
     * unlike the library, which reads tick count, default rating and clickability from them.
     */
    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            star.setPadding(2, 0, 2, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                }
            });
            addView(star);
        }
        update();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        update();
    }

    private void update() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_ON : COLOR_OFF);
        }
    }
}
