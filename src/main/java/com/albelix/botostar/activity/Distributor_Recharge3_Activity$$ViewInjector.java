/*
 * Binds the title, the next button and seven tier rows of Distributor_Recharge3_Activity from the
 * given source through ButterKnife's Finder. reset nulls the same nine fields. Each lookup uses
 * findRequiredView, so the distributor_recharge3 layout has to contain every id, or injection
 * fails and names the missing field.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Distributor_Recharge3_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Distributor_Recharge3_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    // rel_1 through rel_7 map one to one onto ids rel_1 through rel_7. The activity attaches a
    // tier price to each row, so adding a tier needs a new id here, a field there, and a listener.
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
  }

  /**
   * Clears every field set by inject, in the same order, so no row reference outlives the views.
   */
  public static void reset(com.albelix.botostar.activity.Distributor_Recharge3_Activity target) {
    target.title_text = null;
    target.btn_next = null;
    target.rel_1 = null;
    target.rel_2 = null;
    target.rel_3 = null;
    target.rel_4 = null;
    target.rel_5 = null;
    target.rel_6 = null;
    target.rel_7 = null;
  }
}
