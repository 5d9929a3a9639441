/*
 * Binds Shop_Sale_Car_ListActivity's title, pull-to-refresh frame and list view by id, casting
 * each found view to the field's type, and reset nulls the same three fields. Every lookup is
 * required and carries a description naming the field it fills.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Shop_Sale_Car_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Shop_Sale_Car_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    // This frame is the view that the activity wraps in its MVCUltraHelper, so the binding must
    // succeed before the helper is built.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(com.albelix.botostar.activity.Shop_Sale_Car_ListActivity target) {
    target.title_text = null;
    target.mPtrFrameLayout = null;
    target.listView = null;
  }
}
