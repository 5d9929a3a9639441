/*
 * Binds the cart screen's widgets to the activity's fields, and clears them again. inject looks up
 * each view id in source through the finder and casts it into the matching field of target. reset
 * sets the same eleven fields back to null. Two fields take a different name from their id: title
 * becomes title_text and tv_shopPrice becomes tv_money.
 */
package com.albelix.botostar.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Class for Butterknife.
 */
public class ShopCart_ListActivity$$ViewInjector {
  /**
   * findRequiredView raises an error naming the quoted field if the id is absent. The layout
   * holding these ids must therefore already be set on source before this runs.
   */
  public static void inject(ButterKnife.Finder finder, ShopCart_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_del, "field 'rel_del'");
    target.rel_del = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_normal, "field 'rel_normal'");
    target.rel_normal = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'");
    target.checkbox1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_star, "field 'tv_star'");
    target.tv_star = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tv_del'");
    target.tv_del = (TextView) view;
    // The shopCartPrice view is stored as tv_money, which is the label shopcartPrice writes the
    // selected total into.
    view = finder.findRequiredView(source, R.id.tv_shopPrice, "field 'tv_money'");
    target.tv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
    target.tv_buy = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * After this the activity holds no view references, so any use of these fields before another
   * inject meets null.
   */
  public static void reset(ShopCart_ListActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.rel_del = null;
    target.rel_normal = null;
    target.checkbox1 = null;
    target.tv_star = null;
    target.tv_del = null;
    target.tv_money = null;
    target.tv_buy = null;
    target.mPtrFrameLayout = null;
    target.recyclerView = null;
  }
}
