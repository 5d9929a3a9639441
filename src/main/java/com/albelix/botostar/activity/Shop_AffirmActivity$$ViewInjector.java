/*
 * Binds each view field of Shop_AffirmActivity to its widget by layout id, and clears those fields
 * again. The activity's call to ButterKnife.inject(this) in onCreate runs inject. Inject looks up
 * each id in source through the Finder and casts the view to the field's declared type. Reset
 * nulls the same fields, so the two lists must stay in step.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Shop_AffirmActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is not present in source, so every widget listed here must
   * exist in the shop_affirm layout. The quoted text only names the field in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final Shop_AffirmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    // Ids and field names do not always match: title fills title_text, tv_3 fills tv_address and
    // tv_yun_price fills tv_youhui_price. Renaming an id means changing both this method and the
    // @InjectView annotation.
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_loc, "field 'rel_loc'");
    target.rel_loc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_edit, "field 'et_edit'");
    target.et_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_shopPrice, "field 'tv_shopPrice'");
    target.tv_shopPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
    target.tv_buy = (TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
    target.tv_all_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yun_price, "field 'tv_youhui_price'");
    target.tv_youhui_price = (TextView) view;
  }

  /**
   * After this runs, any activity code that touches one of these fields hits a null reference.
   * Each field set in inject must be cleared here.
   */
  public static void reset(Shop_AffirmActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.edit_name = null;
    target.edit_phone = null;
    target.tv_address = null;
    target.rel_loc = null;
    target.et_edit = null;
    target.tv_shopPrice = null;
    target.tv_buy = null;
    target.img = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_price = null;
    target.tv_all_price = null;
    target.tv_youhui_price = null;
  }
}
