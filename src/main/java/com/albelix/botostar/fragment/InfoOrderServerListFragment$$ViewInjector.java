/*
 * Binds the two list views of InfoOrderServerListFragment. inject looks up each id in the inflated
 * source through the Finder, which requires the view to exist and names the field in its error,
 * then casts it into the matching field.
 */
package com.albelix.botostar.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InfoOrderServerListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InfoOrderServerListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  /**
   * Clears both view references, so the fragment stops holding the old views.
   */
  public static void reset(InfoOrderServerListFragment target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
