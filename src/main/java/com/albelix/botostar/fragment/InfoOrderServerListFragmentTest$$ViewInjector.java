/*
 * Binds the two list views of InfoOrderServerListFragmentTest. inject looks up each id in the
 * source through the Finder, which requires the view to exist, and casts it into the field with
 * the same name.
 */
package com.albelix.botostar.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InfoOrderServerListFragmentTest$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InfoOrderServerListFragmentTest target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  /**
   * Drops both view references, leaving the fragment's view fields null.
   */
  public static void reset(InfoOrderServerListFragmentTest target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
