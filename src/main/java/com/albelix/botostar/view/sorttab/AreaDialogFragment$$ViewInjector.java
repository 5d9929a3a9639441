/*
 * Binds the views of AreaDialogFragment's inflated layout to its fields and clears them again.
 * inject looks up each id in the source and casts it to the field's declared type. reset nulls the
 * same fields so the fragment keeps no view references once its view is gone.
 */
package com.albelix.botostar.view.sorttab;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AreaDialogFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws with the quoted field description when
   * the id is missing, so a layout lacking any of these seven ids stops injection at that lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.view.sorttab.AreaDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_last, "field 'btn_last'");
    target.btn_last = (Button) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // The r2 id is bound to btnCancel, so the cancel control in the layout must be a
    // RelativeLayout rather than a Button for this cast to succeed.
    view = finder.findRequiredView(source, R.id.r2, "field 'btnCancel'");
    target.btnCancel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.view_bg = view;
  }

  /**
   * Nulls every field that inject sets, in the same order.
   */
  public static void reset(com.albelix.botostar.view.sorttab.AreaDialogFragment target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
    target.btn_next = null;
    target.btn_last = null;
    target.tvTitle = null;
    target.btnCancel = null;
    target.view_bg = null;
  }
}
