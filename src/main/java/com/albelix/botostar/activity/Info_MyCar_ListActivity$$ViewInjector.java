/*
 * Binds the four views of Info_MyCar_ListActivity. inject finds each id in source, casts the view
 * to its field's type and assigns it. reset nulls those fields again.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class Info_MyCar_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Info_MyCar_ListActivity target, Object source) {
    View view;
    // Any missing id makes findRequiredView fail, naming the quoted field. Each cast requires the
    // layout to use a matching view class for that id.
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    // This cast works only if the frame in the layout is a PtrClassicFrameLayout, which
    // MVCUltraHelper is built on.
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * After reset the activity's view fields are null until inject runs again.
   */
  public static void reset(Info_MyCar_ListActivity target) {
    target.title_text = null;
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
    target.btn_next = null;
  }
}
