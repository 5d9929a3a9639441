/*
 * Binds Invite_ListActivity's five fields to views in its layout and clears them again. Three
 * field names differ from their ids: title goes into title_text, tv_1 into tv_money and
 * rel_setting1 into rel_list. Renaming either side must keep this mapping.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Invite_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Invite_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_money'");
    target.tv_money = (TextView) view;
    // rel_setting1 is cast to RelativeLayout, so the layout's view with that id must be of that
    // type or the cast throws.
    view = finder.findRequiredView(source, R.id.rel_setting1, "field 'rel_list'");
    target.rel_list = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lin_recharge, "field 'lin_recharge'");
    target.lin_recharge = (LinearLayout) view;
  }

  public static void reset(com.albelix.botostar.activity.Invite_ListActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.tv_money = null;
    target.rel_list = null;
    target.lin_recharge = null;
  }
}
