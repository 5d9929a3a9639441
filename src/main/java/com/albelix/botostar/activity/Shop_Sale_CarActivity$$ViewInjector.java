/*
 * Binds three view fields of Shop_Sale_CarActivity to views in its layout and clears them again.
 * inject looks each id up through the ButterKnife finder from source and casts it to the field's
 * type, and reset sets the same fields back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;
import com.albelix.botostar.view.pingying.SideBar;

public class Shop_Sale_CarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Shop_Sale_CarActivity target, Object source) {
    View view;
    // The string names the field, so ButterKnife's error message can say which view is missing.
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = (SideBar) view;
  }

  public static void reset(com.albelix.botostar.activity.Shop_Sale_CarActivity target) {
    target.title_text = null;
    target.rotate_header_list_view = null;
    target.sidrbar = null;
  }
}
