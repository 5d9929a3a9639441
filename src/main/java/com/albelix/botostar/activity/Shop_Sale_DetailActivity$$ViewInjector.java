/*
 * Binds the title, list and pull-to-refresh frame of Shop_Sale_DetailActivity: inject looks up
 * each id in source and casts it to the field's type, and reset sets the same three fields back to
 * null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Shop_Sale_DetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Shop_Sale_DetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    // The frame is cast to PtrClassicFrameLayout because the activity hands it to MVCUltraHelper,
    // so the layout must use that view type for this id.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  public static void reset(com.albelix.botostar.activity.Shop_Sale_DetailActivity target) {
    target.title_text = null;
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
