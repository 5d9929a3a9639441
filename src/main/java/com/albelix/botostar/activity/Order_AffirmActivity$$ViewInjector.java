/*
 * Binds the right-hand text, the title, the pull-to-refresh frame and the RecyclerView of
 * Order_AffirmActivity to views found by id, and clears them again.
 */
package com.albelix.botostar.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Order_AffirmActivity$$ViewInjector {
  /**
   * The frame with id rotate_header_list_view_frame goes into mPtrFrameLayout, and the view with
   * id title goes into title_text. findRequiredView fails with the quoted field name when an id is
   * missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_AffirmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Nulls all four fields set by inject, so the activity stops holding its views.
   */
  public static void reset(com.albelix.botostar.activity.Order_AffirmActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.mPtrFrameLayout = null;
    target.recyclerView = null;
  }
}
