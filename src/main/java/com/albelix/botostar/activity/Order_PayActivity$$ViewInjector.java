package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

/**
 * Binds the title, pay button, order number and amount by id; any of them missing from the
 * layout makes injection fail.
 */
public class Order_PayActivity$$ViewInjector {
  /**
   * btn_next is bound to the view with id pay. A missing view or a type that does not match the
   * cast stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final Order_PayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_ordersn, "field 'tv_ordersn'");
    target.tv_ordersn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) view;
  }

  /**
   * Clears the bindings so the views can be released.
   */
  public static void reset(Order_PayActivity target) {
    target.title_text = null;
    target.btn_next = null;
    target.tv_ordersn = null;
    target.tv_money = null;
  }
}
