/*
 * Binds the views of the service order detail screen into the activity's fields and clears them on
 * reset. inject resolves each id and casts it to the field's type, including the pull-to-refresh
 * frame and the item container, then stores it. reset nulls the same fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Info_Order_Detail_Serve_Activity$$ViewInjector {
  /**
   * findRequiredView fails immediately if an id is absent from the inflated layout, naming the
   * quoted field in its message. A layout that loses one of these ids therefore stops the screen
   * at startup rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Info_Order_Detail_Serve_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_name, "field 'order_name'");
    target.order_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_phone, "field 'order_phone'");
    target.order_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_code, "field 'order_code'");
    target.order_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_invtime, "field 'tv_invtime'");
    target.tv_invtime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_invaddress, "field 'tv_invaddress'");
    target.tv_invaddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy_again, "field 'tv_buy_again'");
    target.tv_buy_again = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_genzong, "field 'rel_genzong'");
    target.rel_genzong = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btn_call'");
    target.btn_call = (Button) view;
    // The view with id rotate_header_list_view_frame goes into mPtrFrameLayout, which the activity
    // hands to its MVC helper.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.lin_order, "field 'lin_order'");
    target.lin_order = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btn_bottom'");
    target.btn_bottom = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the fields set by inject; listViewHelper, order, ordersn and typez are not
   * touched.
   */
  public static void reset(com.albelix.botostar.activity.Info_Order_Detail_Serve_Activity target) {
    target.right_text = null;
    target.title_text = null;
    target.order_name = null;
    target.order_phone = null;
    target.order_code = null;
    target.order_time = null;
    target.tv_invtime = null;
    target.tv_invaddress = null;
    target.tv_buy_again = null;
    target.tv_evaluate = null;
    target.rel_genzong = null;
    target.btn_call = null;
    target.mPtrFrameLayout = null;
    target.lin_order = null;
    target.btn_bottom = null;
  }
}
