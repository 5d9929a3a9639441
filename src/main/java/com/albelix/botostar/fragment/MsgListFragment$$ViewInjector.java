/*
 * Binds the two views MsgListFragment needs from an inflated layout and clears them again. inject
 * looks up each id as a required view, so a missing one fails with the given field description,
 * then casts it to the field's type. reset nulls both fields.
 */
package com.albelix.botostar.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MsgListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.fragment.MsgListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  public static void reset(com.albelix.botostar.fragment.MsgListFragment target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
