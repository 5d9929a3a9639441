/*
 * Binds the view fields of Order_Detail_ShopActivity to views found by resource id through a
 * ButterKnife.Finder, and clears them again. inject takes the activity as target and a source to
 * search. Each lookup uses findRequiredView, so a missing id stops injection with an error naming
 * the quoted field. reset sets the same ten fields back to null so the activity keeps no stale
 * view references.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Order_Detail_ShopActivity$$ViewInjector {
  /**
   * Each view is cast to the field's declared type. The message names the field, not the id:
   * title_text comes from R.id.title and tv_loc from R.id.tv_3.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Order_Detail_ShopActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_loc, "field 'rel_loc'");
    target.rel_loc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_loc'");
    target.tv_loc = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin_ilist, "field 'lin_ilist'");
    target.lin_ilist = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shopPrice, "field 'tv_shopPrice'");
    target.tv_shopPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
    target.tv_buy = (TextView) view;
    view = finder.findRequiredView(source, R.id.vMasker, "field 'vMasker'");
    target.vMasker = view;
  }

  public static void reset(com.albelix.botostar.activity.Order_Detail_ShopActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.rel_loc = null;
    target.tv_loc = null;
    target.lin_ilist = null;
    target.tv_num = null;
    target.tv_all_price = null;
    target.tv_shopPrice = null;
    target.tv_buy = null;
    target.vMasker = null;
  }
}
