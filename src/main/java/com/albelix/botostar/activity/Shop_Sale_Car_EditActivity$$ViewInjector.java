/*
 * Binds the ten view fields of Shop_Sale_Car_EditActivity to views found by id in the given
 * source, and later clears them. inject asks the finder for each required view, passing a
 * description that names the field, then casts the view to that field's widget type. reset sets
 * the same ten fields back to null so the activity no longer holds references to its views.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Shop_Sale_Car_EditActivity$$ViewInjector {
  /**
   * Each cast is unchecked until run time, so if the view at an id is of a different class, the
   * assignment throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Shop_Sale_Car_EditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pic_stust, "field 'tv_pic_stust'");
    target.tv_pic_stust = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.lin_call, "field 'lin_call'");
    target.lin_call = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rel_sex, "field 'rel_sex'");
    target.rel_sex = (RelativeLayout) view;
    // The txt_sex field is bound to the view with id tv_3, not to an id of its own name, and the
    // description names the field so a failed lookup points to it.
    view = finder.findRequiredView(source, R.id.tv_3, "field 'txt_sex'");
    target.txt_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * This must clear exactly the fields that inject sets, or stale views stay referenced after the
   * activity is reset.
   */
  public static void reset(com.albelix.botostar.activity.Shop_Sale_Car_EditActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.img = null;
    target.tv_pic_stust = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.lin_call = null;
    target.rel_sex = null;
    target.txt_sex = null;
    target.btn_next = null;
  }
}
