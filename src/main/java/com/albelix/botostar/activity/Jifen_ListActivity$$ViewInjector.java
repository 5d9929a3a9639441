/*
 * Binds Jifen_ListActivity's pull-to-refresh frame, the list view inside it and the title to its
 * fields, and reset nulls them. The frame is cast to PtrClassicFrameLayout, the type the activity
 * hands to MVCUltraHelper, so the layout must use that widget for this id.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Jifen_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Jifen_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
  }

  public static void reset(com.albelix.botostar.activity.Jifen_ListActivity target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
    target.title_text = null;
  }
}
