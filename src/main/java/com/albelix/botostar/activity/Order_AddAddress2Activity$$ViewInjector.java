/*
 * Binds four TextView fields of Order_AddAddress2Activity to the title, right_text, tv_3 and
 * et_edit views, each through findRequiredView, which names the field in its message when a view
 * is missing; reset sets all four back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Order_AddAddress2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_AddAddress2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'title_right'");
    target.title_right = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_area'");
    target.tv_area = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_edit, "field 'et_edit'");
    target.et_edit = (TextView) view;
  }

  public static void reset(com.albelix.botostar.activity.Order_AddAddress2Activity target) {
    target.title_text = null;
    target.title_right = null;
    target.tv_area = null;
    target.et_edit = null;
  }
}
