/*
 * Binds the eleven views of Info_Order_Detail_Progress_Activity. inject looks up right_text,
 * title_text, the rows rel_1 to rel_7, tv1 and btn_next by id in source, casts each to its field's
 * type and assigns it. reset nulls the same eleven fields. The activity's initViews and showPhase
 * read these fields, so inject must run first.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

// Generated code from Butter Knife. Do not modify!
public class Info_Order_Detail_Progress_Activity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail before the fields after it are set, and its message
   * carries the quoted field name. Each cast needs the layout to use the matching view class, for
   * example a RelativeLayout for each of rel_1 to rel_7.
   */
  public static void inject(ButterKnife.Finder finder, final Info_Order_Detail_Progress_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_1, "field 'rel_1'");
    target.rel_1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_2, "field 'rel_2'");
    target.rel_2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_3, "field 'rel_3'");
    target.rel_3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_4, "field 'rel_4'");
    target.rel_4 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_5, "field 'rel_5'");
    target.rel_5 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_6, "field 'rel_6'");
    target.rel_6 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_7, "field 'rel_7'");
    target.rel_7 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * After reset every bound field is null, so showPhase, setAllSelect and the click listener must
   * not run again until inject is called.
   */
  public static void reset(Info_Order_Detail_Progress_Activity target) {
    target.right_text = null;
    target.title_text = null;
    target.rel_1 = null;
    target.rel_2 = null;
    target.rel_3 = null;
    target.rel_4 = null;
    target.rel_5 = null;
    target.rel_6 = null;
    target.rel_7 = null;
    target.tv1 = null;
    target.btn_next = null;
  }
}
