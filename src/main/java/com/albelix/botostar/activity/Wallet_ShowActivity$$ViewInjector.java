/*
 * Binds five views of the wallet screen onto a Wallet_ShowActivity. Two field names differ from
 * their ids: tv_1 fills tv_money and rel_setting1 fills rel_list.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Wallet_ShowActivity$$ViewInjector {
  public Wallet_ShowActivity$$ViewInjector() {
  }

  /**
   * Every lookup is required. A missing id is reported under the quoted field name, and a widget
   * of the wrong class fails its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Wallet_ShowActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_money'");
    target.tv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_setting1, "field 'rel_list'");
    target.rel_list = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lin_recharge, "field 'lin_recharge'");
    target.lin_recharge = (LinearLayout) view;
  }

  /**
   * Nulls the five fields that inject assigns.
   */
  public static void reset(com.albelix.botostar.activity.Wallet_ShowActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.tv_money = null;
    target.rel_list = null;
    target.lin_recharge = null;
  }
}
