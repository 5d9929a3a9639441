/*
 * Binds the four views that Order_TypeSelectActivity marks with @InjectView, each by its layout
 * id, and clears them again on reset. findRequiredView is given a field description to use when an
 * id is missing, and each result is cast to that field's declared type.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Order_TypeSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Order_TypeSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding its views after
   * unbinding.
   */
  public static void reset(Order_TypeSelectActivity target) {
    target.title_text = null;
    target.mPtrFrameLayout = null;
    target.rotate_header_list_view = null;
    target.btn_next = null;
  }
}
