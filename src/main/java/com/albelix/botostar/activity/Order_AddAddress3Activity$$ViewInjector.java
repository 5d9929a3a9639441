/*
 * Binds the four view fields of Order_AddAddress3Activity to views found by resource id in the
 * given source, and clears them again.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Order_AddAddress3Activity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails here, with the
   * quoted field name in the message, instead of leaving a null field. The cast then requires the
   * view to have the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_AddAddress3Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = (EditText) view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_loc, "field 'rel_loc'");
    target.rel_loc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
  }

  /**
   * Drops every reference that inject set, so the activity stops holding its views. The fields
   * stay null until inject runs again.
   */
  public static void reset(com.albelix.botostar.activity.Order_AddAddress3Activity target) {
    target.edt_search = null;
    target.right_text = null;
    target.rel_loc = null;
    target.rotate_header_list_view = null;
  }
}
