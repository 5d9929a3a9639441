/*
 * Copies each view of the shop progress screen from the inflated layout into the activity's
 * fields, and clears those fields again. inject looks up one id per field, casts the view to the
 * field's widget type and stores it. reset nulls the same fields so the activity stops holding the
 * views.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Info_Order_Detail_Progress_Activity_Shop$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, so a missing id fails at once with
   * the quoted field name in the message. A view of another widget type fails at the cast instead.
   * The title id fills the field named title_text.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Info_Order_Detail_Progress_Activity_Shop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_1, "field 'rel_1'");
    target.rel_1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rel_2, "field 'rel_2'");
    target.rel_2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_3, "field 'rel_3'");
    target.rel_3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rel_4, "field 'rel_4'");
    target.rel_4 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_5, "field 'rel_5'");
    target.rel_5 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.tv1_code, "field 'tv1_code'");
    target.tv1_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv3_code, "field 'tv3_code'");
    target.tv3_code = (TextView) view;
  }

  /**
   * Sets to null exactly the fields that inject filled; order and context are left untouched.
   */
  public static void reset(com.albelix.botostar.activity.Info_Order_Detail_Progress_Activity_Shop target) {
    target.right_text = null;
    target.title_text = null;
    target.rel_1 = null;
    target.rel_2 = null;
    target.rel_3 = null;
    target.rel_4 = null;
    target.rel_5 = null;
    target.tv1 = null;
    target.btn_next = null;
    target.tv1_code = null;
    target.tv_3 = null;
    target.tv3_code = null;
  }
}
