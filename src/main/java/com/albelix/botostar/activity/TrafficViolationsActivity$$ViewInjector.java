/*
 * Binds each injected view field of a TrafficViolationsActivity to the view found in source by its
 * resource id, and reset sets them all back to null. inject must run before the activity touches
 * any of these fields. findRequiredView fails with the quoted field description when an id is
 * missing from the layout. The ids and field names differ, for example tv_2 holds edt_code, so
 * each cast depends on the layout putting the matching widget type under that id.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class TrafficViolationsActivity$$ViewInjector {
    /**
     * Each lookup casts the found view to the field's declared type, so a layout with a different
     * widget under an id fails with a ClassCastException here rather than later in the activity.
     */
    public static void inject(ButterKnife.Finder finder, TrafficViolationsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
        target.title_text = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.rel_setting3, "field 'rel_city'");
        target.rel_city = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rel_type, "field 'rel_type'");
        target.rel_type = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_city'");
        target.tv_city = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_2, "field 'edt_code'");
        target.edt_code = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_3, "field 'edt_chejia'");
        target.edt_chejia = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_4, "field 'edt_fadongji'");
        target.edt_fadongji = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_cartype'");
        target.tv_cartype = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = (android.widget.Button) view;
    }

    /**
     * Clears the same nine fields that inject sets; any access to them after this sees null.
     */
    public static void reset(TrafficViolationsActivity target) {
        target.title_text = null;
        target.rel_city = null;
        target.rel_type = null;
        target.tv_city = null;
        target.edt_code = null;
        target.edt_chejia = null;
        target.edt_fadongji = null;
        target.tv_cartype = null;
        target.btn_next = null;
    }
}
