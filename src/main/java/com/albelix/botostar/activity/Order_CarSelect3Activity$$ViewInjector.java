/*
 * Binds three views of Order_CarSelect3Activity's layout to its fields by view id: the title, the
 * pull-to-refresh frame and the series list. reset sets all three back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class Order_CarSelect3Activity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, Order_CarSelect3Activity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
        target.title_text = (TextView) view;
        // The frame and the list inside it are bound separately: the refresh helper is built on
        // the frame, while item clicks are attached to the list.
        view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
        view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
        target.rotate_header_list_view = (ListView) view;
    }

    public static void reset(Order_CarSelect3Activity target) {
        target.title_text = null;
        target.mPtrFrameLayout = null;
        target.rotate_header_list_view = null;
    }
}
