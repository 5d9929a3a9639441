/*
 * Binds the title text view and next button of Distributor_Recharge4_Activity from the given
 * source through ButterKnife's Finder, and nulls them on reset. A missing id makes
 * findRequiredView fail with the field name in its message.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Distributor_Recharge4_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Distributor_Recharge4_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * Releases both view references bound by inject.
   */
  public static void reset(com.albelix.botostar.activity.Distributor_Recharge4_Activity target) {
    target.title_text = null;
    target.btn_next = null;
  }
}
