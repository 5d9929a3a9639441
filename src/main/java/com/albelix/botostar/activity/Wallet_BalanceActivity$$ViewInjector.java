/*
 * Binds the three views of the balance-detail screen onto the matching fields of a
 * Wallet_BalanceActivity, and clears those fields again.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Wallet_BalanceActivity$$ViewInjector {
  public Wallet_BalanceActivity$$ViewInjector() {
  }

  /**
   * Each id is looked up in source and cast to its field's type, so an id that points to another
   * widget class fails with a ClassCastException. The quoted string names the field in the
   * finder's error when the id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Wallet_BalanceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'rotate_header_list_view_frame'");
    target.rotate_header_list_view_frame = (PtrClassicFrameLayout) view;
  }

  /**
   * Nulls the same three fields that inject sets.
   */
  public static void reset(com.albelix.botostar.activity.Wallet_BalanceActivity target) {
    target.title_text = null;
    target.rotate_header_list_view = null;
    target.rotate_header_list_view_frame = null;
  }
}
