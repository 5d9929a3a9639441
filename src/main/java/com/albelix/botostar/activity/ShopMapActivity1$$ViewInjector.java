/*
 * Binds ShopMapActivity1's pull-to-refresh frame and recycler view by id into its fields, and
 * clears them again. inject looks each view up as required, so a missing id fails with the field
 * name in the message.
 */
package com.albelix.botostar.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopMapActivity1$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.ShopMapActivity1 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  /**
   * Nulls both bound fields, the reverse of inject.
   */
  public static void reset(com.albelix.botostar.activity.ShopMapActivity1 target) {
    target.mPtrFrameLayout = null;
    target.recyclerview = null;
  }
}
