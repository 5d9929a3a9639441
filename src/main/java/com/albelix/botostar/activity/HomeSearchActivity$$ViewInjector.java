/*
 * Binds the three search-screen views into HomeSearchActivity's fields and clears them again.
 * inject looks up each id in source through the finder and casts the view to the field's type;
 * findRequiredView fails, naming the quoted field, when an id is absent. reset nulls the same
 * three fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class HomeSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.albelix.botostar.activity.HomeSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_content, "field 'lin_content'");
    target.lin_content = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search'");
    target.edt_search = (EditText) view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
  }

  public static void reset(com.albelix.botostar.activity.HomeSearchActivity target) {
    target.lin_content = null;
    target.edt_search = null;
    target.right_text = null;
  }
}
