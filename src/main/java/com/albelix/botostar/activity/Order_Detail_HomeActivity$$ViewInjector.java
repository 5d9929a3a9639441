/*
 * Binds each view the order-confirmation screen uses to the matching field of
 * Order_Detail_HomeActivity, and clears those fields again. inject searches the source's view
 * hierarchy, so it must run after the layout is set. reset nulls every field inject assigns, so
 * the activity stops holding the views.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Order_Detail_HomeActivity$$ViewInjector {
  /**
   * findRequiredView throws if an id is missing, with the description string naming the field, so
   * a layout lacking any of these ten ids stops injection at that id rather than leaving a null
   * field. R.id.title feeds title_text, which is why that message names the field and not the id.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_Detail_HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.order_name, "field 'order_name'");
    target.order_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_code, "field 'order_code'");
    target.order_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_phone, "field 'order_phone'");
    target.order_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_invtime, "field 'tv_invtime'");
    target.tv_invtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_invaddress, "field 'tv_invaddress'");
    target.tv_invaddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin_ilist, "field 'lin_ilist'");
    target.lin_ilist = (LinearLayout) view;
  }

  /**
   * Clears exactly the ten fields inject assigns. A new binding needs a line here as well as in
   * inject.
   */
  public static void reset(com.albelix.botostar.activity.Order_Detail_HomeActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.btn_next = null;
    target.order_name = null;
    target.order_code = null;
    target.order_phone = null;
    target.order_time = null;
    target.tv_invtime = null;
    target.tv_invaddress = null;
    target.lin_ilist = null;
  }
}
