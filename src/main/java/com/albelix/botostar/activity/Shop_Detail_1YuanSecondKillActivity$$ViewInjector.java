/*
 * Binds the five view fields of the one-yuan/seckill detail activity from the layout: inject looks
 * up each required view by id in the given source and casts it to the field's type, and reset sets
 * the same fields back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Shop_Detail_1YuanSecondKillActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Shop_Detail_1YuanSecondKillActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    // The field title_text is filled from R.id.title, so the name in the message follows the field
    // and not the id.
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
    target.tv_add = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
    target.tv_buy = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_shopcart, "field 'img_shopcart'");
    target.img_shopcart = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject set, so the activity keeps no view references
   * afterwards.
   */
  public static void reset(com.albelix.botostar.activity.Shop_Detail_1YuanSecondKillActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.tv_add = null;
    target.tv_buy = null;
    target.img_shopcart = null;
  }
}
