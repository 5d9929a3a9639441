/*
 * Binds three views of Order_CarSelect2Activity's layout to its fields by view id: the title, the
 * brand list and the letter side bar. reset sets all three back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;
import com.albelix.botostar.view.pingying.SideBar;

// Generated code from Butter Knife. Do not modify!
public class Order_CarSelect2Activity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, Order_CarSelect2Activity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
        target.title_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
        target.rotate_header_list_view = (ListView) view;
        // The quoted text names the field in the error raised when the id is missing from the
        // layout. The cast fails if the view found is not a SideBar.
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
        target.sidrbar = (SideBar) view;
    }

    public static void reset(Order_CarSelect2Activity target) {
        target.title_text = null;
        target.rotate_header_list_view = null;
        target.sidrbar = null;
    }
}
