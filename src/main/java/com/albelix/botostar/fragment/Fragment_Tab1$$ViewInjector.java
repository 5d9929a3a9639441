/*
 * Binds the view fields of Fragment_Tab1 from a layout and releases them again: inject looks up
 * each id in the source through a ButterKnife Finder and assigns the cast view to the matching
 * package-private field, and reset nulls those same fields. inject has to run on the inflated
 * layout before any listener or adapter reads these fields, and reset is its counterpart for when
 * the views are dropped.
 */
package com.albelix.botostar.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Fragment_Tab1$$ViewInjector {
  /**
   * The Finder decides how source is searched; in Fragment_Tab1, source is the inflated root view
   * passed to ButterKnife.inject. Every lookup is required, so a missing id fails here with the
   * quoted field description instead of leaving a null field. A view whose class does not match
   * the field type fails at the cast that follows it.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.fragment.Fragment_Tab1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item3, "field 'rel_select_item3'");
    target.rel_select_item3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item1, "field 'rel_select_item1'");
    target.rel_select_item1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item2, "field 'rel_select_item2'");
    target.rel_select_item2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item4, "field 'rel_select_item4'");
    target.rel_select_item4 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item5, "field 'rel_select_item5'");
    target.rel_select_item5 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item6, "field 'rel_select_item6'");
    target.rel_select_item6 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item7, "field 'rel_select_item7'");
    target.rel_select_item7 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item_fujin, "field 'rel_select_item_fujin'");
    target.rel_select_item_fujin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item4_weizhang, "field 'rel_select_item4_weizhang'");
    target.rel_select_item4_weizhang = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_miaosha, "field 'tv_miaosha'");
    target.tv_miaosha = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_user_select_item3, "field 'img_user_select_item3'");
    target.img_user_select_item3 = (ImageView) view;
  }

  /**
   * Clears all fourteen fields set in inject, in the same order, so the fragment stops holding the
   * views; the fields must not be read again until inject runs once more.
   */
  public static void reset(com.albelix.botostar.fragment.Fragment_Tab1 target) {
    target.mPtrFrameLayout = null;
    target.rel_select_item3 = null;
    target.rel_select_item1 = null;
    target.rel_select_item2 = null;
    target.rel_select_item4 = null;
    target.rel_select_item5 = null;
    target.rel_select_item6 = null;
    target.rel_select_item7 = null;
    target.rel_select_item_fujin = null;
    target.rel_select_item4_weizhang = null;
    target.tv_miaosha = null;
    target.right_text = null;
    target.edt_search = null;
    target.img_user_select_item3 = null;
  }
}
