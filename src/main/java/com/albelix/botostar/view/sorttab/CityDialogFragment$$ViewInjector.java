/*
 * Binds the ten views of CityDialogFragment's layout to its fields and clears them on reset.
 * inject looks up each id in the source and casts it to the declared field type. reset nulls the
 * same fields so no view references outlive the view hierarchy.
 */
package com.albelix.botostar.view.sorttab;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CityDialogFragment$$ViewInjector {
  /**
   * Each findRequiredView call throws with the quoted field description when the id is absent.
   * Besides the list, frame, title, buttons and backdrop, the layout must also contain lin_step1,
   * lin_step2 and btn_finish.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.view.sorttab.CityDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.lin_step1, "field 'lin_step1'");
    target.lin_step1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_step2, "field 'lin_step2'");
    target.lin_step2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_last, "field 'btn_last'");
    target.btn_last = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btn_finish'");
    target.btn_finish = (Button) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    // r2 is bound to btnCancel as a RelativeLayout, so the cancel control must have that type in
    // the layout.
    view = finder.findRequiredView(source, R.id.r2, "field 'btnCancel'");
    target.btnCancel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.view_bg = view;
  }

  /**
   * Clears every field that inject sets, so later access to them needs a fresh inject.
   */
  public static void reset(com.albelix.botostar.view.sorttab.CityDialogFragment target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
    target.lin_step1 = null;
    target.lin_step2 = null;
    target.btn_next = null;
    target.btn_last = null;
    target.btn_finish = null;
    target.tvTitle = null;
    target.btnCancel = null;
    target.view_bg = null;
  }
}
