/*
 * Binds three views of Order_CarSelect1Activity's layout to its fields by view id: the title, the
 * next button and the plate-number input. reset sets all three back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

// Generated code from Butter Knife. Do not modify!
public class Order_CarSelect1Activity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, Order_CarSelect1Activity target, Object source)
    {
        View view;
        // findRequiredView raises an error naming the quoted field when the id is absent. The cast
        // fails if the view found is of another type.
        view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
        target.title_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = (Button) view;
        view = finder.findRequiredView(source, R.id.et_car, "field 'et_car'");
        target.et_car = (EditText) view;
    }

    public static void reset(Order_CarSelect1Activity target) {
        target.title_text = null;
        target.btn_next = null;
        target.et_car = null;
    }
}
