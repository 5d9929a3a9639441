/*
 * Binds the nine views of Order_Detail_ContentActivity's layout to its fields and clears them
 * again. inject finds each view in source by resource id through the ButterKnife Finder and casts
 * it to its field's type, TextView or Button. findRequiredView requires the view to exist and
 * names the quoted field if it is missing. reset nulls the same nine fields, so the activity keeps
 * no view references after it runs. Each field is set on its own, so the order of the lookups does
 * not change the result.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Order_Detail_ContentActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, Order_Detail_ContentActivity target, Object source){

          View view0;
          view0 = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
          target.right_text = (TextView) view0;

          View view1;
          // The id R.id.title fills title_text, so this field's name does not match its id.
          view1 = finder.findRequiredView(source, R.id.title, "field 'title_text'");
          target.title_text = (TextView) view1;

          View view2;
          view2 = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
          target.btn_next = (Button) view2;

          View view3;
          view3 = finder.findRequiredView(source, R.id.order_name, "field 'order_name'");
          target.order_name = (TextView) view3;

          View view4;
          view4 = finder.findRequiredView(source, R.id.order_code, "field 'order_code'");
          target.order_code = (TextView) view4;

          View view5;
          view5 = finder.findRequiredView(source, R.id.order_phone, "field 'order_phone'");
          target.order_phone = (TextView) view5;

          View view6;
          view6 = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
          target.order_time = (TextView) view6;

          View view7;
          view7 = finder.findRequiredView(source, R.id.tv_invtime, "field 'tv_invtime'");
          target.tv_invtime = (TextView) view7;

          View view8;
          view8 = finder.findRequiredView(source, R.id.tv_invaddress, "field 'tv_invaddress'");
          target.tv_invaddress = (TextView) view8;

  }

  /**
   * The nine fields reset here match the nine that inject sets, one for one.
   */
  public static void reset(Order_Detail_ContentActivity target){
    target.right_text = null;
    target.title_text = null;
    target.btn_next = null;
    target.order_name = null;
    target.order_code = null;
    target.order_phone = null;
    target.order_time = null;
    target.tv_invtime = null;
    target.tv_invaddress = null;
  }
}
