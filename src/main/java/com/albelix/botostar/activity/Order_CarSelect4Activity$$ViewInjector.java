/*
 * Binds the three view fields of Order_CarSelect4Activity to the views with matching ids in
 * source, and sets them back to null in reset.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Injection mapping.
 */
public class Order_CarSelect4Activity$$ViewInjector {
  /**
   * findRequiredView fails if an id is absent from the layout, using the quoted field name in its
   * message; each result is cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_CarSelect4Activity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
        target.title_text = (TextView) view;
    
        view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
        target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    
        view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
        target.rotate_header_list_view = (ListView) view;
    }

  public static void reset(com.albelix.botostar.activity.Order_CarSelect4Activity target) {
        target.title_text = null;
        target.mPtrFrameLayout = null;
        target.rotate_header_list_view = null;
    }
}
