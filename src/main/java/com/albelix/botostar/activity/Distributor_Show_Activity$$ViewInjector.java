/*
 * Binds ten views of Distributor_Show_Activity from the given source through ButterKnife's Finder:
 * the title, four clickable rows, two level amounts, the total amount and two rate texts. reset
 * nulls the same fields. findRequiredView fails, naming the field, if the distributor_mine layout
 * lacks any of these ids. The pie chart is not bound here.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Distributor_Show_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Distributor_Show_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_recharge, "field 'rel_recharge'");
    target.rel_recharge = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_withdraw, "field 'rel_withdraw'");
    target.rel_withdraw = (RelativeLayout) view;
    // The field name and the id differ here: tv_price_all comes from R.id.txt_1. Renaming either
    // side means updating this line and the @InjectView annotation together.
    view = finder.findRequiredView(source, R.id.txt_1, "field 'tv_price_all'");
    target.tv_price_all = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_leve1, "field 'txt_leve1'");
    target.txt_leve1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_leve2, "field 'txt_leve2'");
    target.txt_leve2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rel_blance, "field 'rel_blance'");
    target.rel_blance = (RelativeLayout) view;
    // rel_invite is bound to R.id.rel_setting1, so the row that opens the share page is found
    // under that id rather than one named after the field.
    view = finder.findRequiredView(source, R.id.rel_setting1, "field 'rel_invite'");
    target.rel_invite = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_dangwei, "field 'tv_dangwei'");
    target.tv_dangwei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dangwei_shengji, "field 'tv_dangwei_shengji'");
    target.tv_dangwei_shengji = (TextView) view;
  }

  /**
   * Nulls every injected field. The pie field is set by findViewById in the activity and is not
   * touched here.
   */
  public static void reset(com.albelix.botostar.activity.Distributor_Show_Activity target) {
    target.title_text = null;
    target.rel_recharge = null;
    target.rel_withdraw = null;
    target.tv_price_all = null;
    target.txt_leve1 = null;
    target.txt_leve2 = null;
    target.rel_blance = null;
    target.rel_invite = null;
    target.tv_dangwei = null;
    target.tv_dangwei_shengji = null;
  }
}
