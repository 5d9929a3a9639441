/*
 * Binds the two views that InfoBalanceShouruListFragment marks with @InjectView. inject looks each
 * one up by id in the inflated layout and casts it onto the fragment's field, and reset clears
 * both fields back to null.
 */
package com.albelix.botostar.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class InfoBalanceShouruListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.fragment.InfoBalanceShouruListFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  public static void reset(com.albelix.botostar.fragment.InfoBalanceShouruListFragment target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
