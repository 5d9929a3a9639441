/*
 * Binds five views of Shop_DetailActivity by id and clears them again. inject looks up each id in
 * source through the finder and casts it to its field's type, and reset sets the same five fields
 * back to null.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Shop_DetailActivity$$ViewInjector {
  /**
   * The third argument of each lookup names the field for the lookup's failure message. The title
   * id fills the field title_text, whose name differs from the id.
   */
  public static void inject(ButterKnife.Finder finder, final Shop_DetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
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
   * Clears exactly the fields that inject sets, so the activity holds no views after this call.
   */
  public static void reset(Shop_DetailActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.tv_add = null;
    target.tv_buy = null;
    target.img_shopcart = null;
  }
}
