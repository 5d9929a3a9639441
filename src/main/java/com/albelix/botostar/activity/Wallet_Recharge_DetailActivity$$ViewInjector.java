package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

/**
 * Binds the title and pay button by id; either missing from the layout makes injection fail.
 */
public class Wallet_Recharge_DetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Wallet_Recharge_DetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * Clears both bindings so the views can be released.
   */
  public static void reset(Wallet_Recharge_DetailActivity target) {
    target.title_text = null;
    target.btn_next = null;
  }
}
