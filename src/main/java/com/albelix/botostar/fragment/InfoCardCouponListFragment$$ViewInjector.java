/*
 * Copies the list view, its pull-to-refresh frame, the code entry, the add and invite buttons, the
 * bottom bar and the top bar from an inflated layout into the matching fields of
 * InfoCardCouponListFragment, and clears them again. inject has to run before the fragment reads
 * any of these fields.
 */
package com.albelix.botostar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InfoCardCouponListFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of the seven ids fails
   * here, naming the quoted field. A view of the wrong class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final InfoCardCouponListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_bang, "field 'btn_bang'");
    target.btn_bang = (Button) view;
    view = finder.findRequiredView(source, R.id.rel_bottom, "field 'rel_bottom'");
    target.rel_bottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'btn_invite'");
    target.btn_invite = (Button) view;
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = (RelativeLayout) view;
  }

  /**
   * Drops all seven view references so the fragment no longer holds the views.
   */
  public static void reset(InfoCardCouponListFragment target) {
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
    target.et_code = null;
    target.btn_bang = null;
    target.rel_bottom = null;
    target.btn_invite = null;
    target.top = null;
  }
}
