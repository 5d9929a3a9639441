/*
 * Binds the order-detail screen's views to the activity's fields, then clears them again. inject
 * looks up each id through the ButterKnife Finder on the given source and casts the view to the
 * field's declared type. reset sets the same nineteen fields back to null, so the activity no
 * longer holds those views.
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

public class Info_Order_Detail_Shop_Activity$$ViewInjector {
  /**
   * Every lookup is required: a missing id stops injection with an error carrying the quoted field
   * text. Each cast assumes the layout's view type matches, so btn_bottom and rel_genzong must
   * both be RelativeLayouts and btn_call a Button.
   */
  public static void inject(ButterKnife.Finder finder, final Info_Order_Detail_Shop_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = (TextView) view;
    // Field and id names differ here: the view with id tv_3 fills tv_address, just as id title
    // fills title_text.
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_all_money, "field 'order_all_money'");
    target.order_all_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_youhui, "field 'order_youhui'");
    target.order_youhui = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_money, "field 'order_money'");
    target.order_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_sever_type, "field 'order_sever_type'");
    target.order_sever_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_genzong, "field 'rel_genzong'");
    target.rel_genzong = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_buy_again, "field 'tv_buy_again'");
    target.tv_buy_again = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btn_call'");
    target.btn_call = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btn_bottom'");
    target.btn_bottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.order_peisong, "field 'order_peisong'");
    target.order_peisong = (TextView) view;
    // The pull-to-refresh frame bound here is what the activity hands to its MVC helper, so it
    // must be injected before that helper is built.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.lin_order, "field 'lin_order'");
    target.lin_order = (LinearLayout) view;
  }

  /**
   * Nulls the fields in the same order inject set them. After this, any use of them in the
   * activity throws NullPointerException until inject runs again.
   */
  public static void reset(Info_Order_Detail_Shop_Activity target) {
    target.right_text = null;
    target.title_text = null;
    target.edit_name = null;
    target.edit_phone = null;
    target.tv_address = null;
    target.order_all_money = null;
    target.order_youhui = null;
    target.order_money = null;
    target.order_id = null;
    target.order_time = null;
    target.order_sever_type = null;
    target.rel_genzong = null;
    target.tv_buy_again = null;
    target.tv_evaluate = null;
    target.btn_call = null;
    target.btn_bottom = null;
    target.order_peisong = null;
    target.mPtrFrameLayout = null;
    target.lin_order = null;
  }
}
