/*
 * Binds the three views Shop_Sale_Car_ParmsActivity needs: inject finds each by id in source and
 * casts it into the matching field, and reset nulls the same fields so the activity no longer
 * holds the views.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Shop_Sale_Car_ParmsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Shop_Sale_Car_ParmsActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = (WebView) view;
  }

  public static void reset(com.albelix.botostar.activity.Shop_Sale_Car_ParmsActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.web = null;
  }
}
