/*
 * ButterKnife binder for TrafficViolationsCityActivity: inject fills the title and list fields
 * from required views, and reset nulls them.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class TrafficViolationsCityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, TrafficViolationsCityActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
        target.title_text = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (android.widget.ListView) view;
    }

    public static void reset(TrafficViolationsCityActivity target) {
        target.title_text = null;
        target.listview = null;
    }
}
