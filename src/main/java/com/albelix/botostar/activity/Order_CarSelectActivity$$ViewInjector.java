/*
 * Binds the five view fields of Order_CarSelectActivity, including the Next button and the add-car
 * text, to the views with matching ids in source, and clears them in reset.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Injection mapping.
 */
public class Order_CarSelectActivity$$ViewInjector {
  /**
   * Each lookup fails if the id is missing from the layout, naming the field in the message; the
   * cast must match the widget the layout declares for that id, or it throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_CarSelectActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
        target.title_text = (TextView) view;
    
        view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
        target.rotate_header_list_view = (ListView) view;
    
        view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
        target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
    
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = (Button) view;
    
        view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tv_add_car'");
        target.tv_add_car = (TextView) view;
    }

  /**
   * Nulling the fields keeps the activity from holding on to its views.
   */
  public static void reset(com.albelix.botostar.activity.Order_CarSelectActivity target) {
        target.title_text = null;
        target.rotate_header_list_view = null;
        target.rotate_header_list_view_frame = null;
        target.btn_next = null;
        target.tv_add_car = null;
    }
}
