/*
 * Binds the six views that Info_OtherActivity uses to its fields and clears them again. inject
 * looks each id up through the ButterKnife finder in the given source and casts the result to the
 * field's widget type. reset nulls the same fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Info_OtherActivity$$ViewInjector {
  /**
   * Each lookup passes a description that names the target field, so a missing id makes
   * ButterKnife fail with that field named. Each cast assumes the layout's view with that id is
   * the type shown.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Info_OtherActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting2, "field 'tv_setting2'");
    target.tv_setting2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting3, "field 'tv_setting3'");
    target.tv_setting3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting1, "field 'tv_setting1'");
    target.tv_setting1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
  }

  /**
   * Nulls every field that inject set, so the activity drops its view references; the fields must
   * not be read again until inject runs.
   */
  public static void reset(com.albelix.botostar.activity.Info_OtherActivity target) {
    target.right_text = null;
    target.title_text = null;
    target.tv_setting2 = null;
    target.tv_setting3 = null;
    target.tv_setting1 = null;
    target.btn_next = null;
  }
}
