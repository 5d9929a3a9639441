/*
 * Binds Shop_1YuanBuyActivity's title, pull-to-refresh frame and list view by id into its fields,
 * and clears them again. Each view is required, so a missing id fails with the field name in the
 * message; reset nulls all three fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Shop_1YuanBuyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Shop_1YuanBuyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(com.albelix.botostar.activity.Shop_1YuanBuyActivity target) {
    target.title_text = null;
    target.mPtrFrameLayout = null;
    target.listView = null;
  }
}
