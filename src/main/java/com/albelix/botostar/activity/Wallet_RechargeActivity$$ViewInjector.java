/*
 * Binds the title, amount field and next button of the recharge screen onto a
 * Wallet_RechargeActivity, and nulls them again in reset.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Wallet_RechargeActivity$$ViewInjector {
  public Wallet_RechargeActivity$$ViewInjector() {
  }

  /**
   * Every view is required; a missing id is reported with the quoted field name, and a wrong
   * widget type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Wallet_RechargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * Clears the three fields that inject assigns.
   */
  public static void reset(com.albelix.botostar.activity.Wallet_RechargeActivity target) {
    target.title_text = null;
    target.et_money = null;
    target.btn_next = null;
  }
}
