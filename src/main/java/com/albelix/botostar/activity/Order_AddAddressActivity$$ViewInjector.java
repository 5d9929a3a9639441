/*
 * Binds the title, the right-hand text, the list and its pull-to-refresh frame of
 * Order_AddAddressActivity to views found by id, and clears them again.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Order_AddAddressActivity$$ViewInjector {
  /**
   * The field title_text is bound to the view with id title, so the field name and the id differ.
   * findRequiredView fails with the quoted field name when an id is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_AddAddressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  /**
   * Clears all four fields set by inject, so the activity no longer holds its views after this
   * call.
   */
  public static void reset(com.albelix.botostar.activity.Order_AddAddressActivity target) {
    target.title_text = null;
    target.right_text = null;
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
