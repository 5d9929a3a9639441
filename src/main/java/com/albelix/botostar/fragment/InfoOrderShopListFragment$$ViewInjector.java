/*
 * Binds the two list views of InfoOrderShopListFragment. inject fetches each id from the source
 * through the Finder, which insists the view exists, and casts it into the field.
 */
package com.albelix.botostar.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InfoOrderShopListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InfoOrderShopListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  /**
   * Nulls both view fields so the fragment releases the views.
   */
  public static void reset(InfoOrderShopListFragment target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
