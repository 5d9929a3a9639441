/*
 * Binds three views of Info_Other_Safe_Activity to its fields through the ButterKnife finder: the
 * right text, the title and the password row. Each view is cast to its declared type, and reset
 * sets the same three fields back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Info_Other_Safe_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Info_Other_Safe_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_passw, "field 'rel_passw'");
    target.rel_passw = (RelativeLayout) view;
  }

  public static void reset(com.albelix.botostar.activity.Info_Other_Safe_Activity target) {
    target.right_text = null;
    target.title_text = null;
    target.rel_passw = null;
  }
}
