/*
 * Binds the five view fields of Fragment_Tab2 to views looked up by ID in a given source, and
 * nulls those fields again on reset.
 */
package com.albelix.botostar.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class Fragment_Tab2$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the ID is absent. The cast that follows fixes the view type each layout ID must have.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment_Tab2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (ImageView) view;
    view = finder.findRequiredView(source, R.id.right_text_num, "field 'right_text_num'");
    target.right_text_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = (TextView) view;
  }

  /**
   * Clears every field that inject sets, so the fragment stops holding references to views from a
   * torn-down layout.
   */
  public static void reset(Fragment_Tab2 target) {
    target.mPtrFrameLayout = null;
    target.gridview = null;
    target.right_text = null;
    target.right_text_num = null;
    target.edt_search = null;
  }
}
