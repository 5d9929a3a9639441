/*
 * Finds the title text view and the brand list view of Order_CarSelect2Activity2 by id and casts
 * them into its package-visible fields; reset nulls both fields so the activity no longer holds
 * those views.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Order_CarSelect2Activity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Order_CarSelect2Activity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'rotate_header_list_view'");
    target.rotate_header_list_view = (ListView) view;
  }

  public static void reset(Order_CarSelect2Activity2 target) {
    target.title_text = null;
    target.rotate_header_list_view = null;
  }
}
