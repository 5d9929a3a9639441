/*
 * Each tap reads the field's current text, steps it by one and writes the result back, so the
 * field holds the only copy of the count. The listener is called with no argument after the new
 * value is set, so it learns that the count changed but not the value.
 */
package com.albelix.botostar.view.amountInDecrease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.albelix.botostar.R;

/**
 * Quantity stepper: a number field with a minus and a plus button (ids decrease, number,
 * increase, from its own layout). A button tap changes the number, never below 1, and then
 * tells the listener.
 */
public class AmountInDecreaseView extends LinearLayout {

    public interface InterPlusDecres {
        void plusz();
    }

    private EditText number;
    private InterPlusDecres interPlusDecres;

    public AmountInDecreaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        // attachToRoot true adds the layout's views as children of this one, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_amount_in_decrease, this, true);
        number = (EditText) findViewById(R.id.number);
        findViewById(R.id.decrease).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(-1);
            }
        });
        findViewById(R.id.increase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(1);
            }
        });
    }

    public void setInterfacePluslistener(InterPlusDecres interPlusDecres) {
        this.interPlusDecres = interPlusDecres;
    }

    private void change(int step) {
        int count;
        try {
            // Text is parsed at tap time, and anything that is not an integer, including an empty
            // field, counts as 1.
            count = Integer.valueOf(number.getText().toString().trim());
        } catch (NumberFormatException e) {
            count = 1;
        }
        // Example: 1 with minus stays 1, 3 with plus becomes 4, and a non-number with plus becomes
        // 2.
        count = Math.max(1, count + step);
        number.setText(String.valueOf(count));
        // Called even when a minus tap leaves the count at 1 unchanged.
        if (interPlusDecres != null) {
            interPlusDecres.plusz();
        }
    }
}
