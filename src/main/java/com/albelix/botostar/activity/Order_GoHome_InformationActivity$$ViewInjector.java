/*
 * ButterKnife binder for Order_GoHome_InformationActivity. inject looks up each view by id in the
 * source and assigns it, cast, to the matching package-visible field. reset clears those
 * references.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Order_GoHome_InformationActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent; the quoted field name identifies the view in that
   * error. Each cast must match the layout: for example, tv_1 has to be an EditText.
   */
  public static void inject(ButterKnife.Finder finder, final Order_GoHome_InformationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_name'");
    target.tv_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_phone'");
    target.tv_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_time'");
    target.tv_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.et_edit, "field 'et_edit'");
    target.et_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_payOnline, "field 'cb_payOnline'");
    target.cb_payOnline = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_payLater, "field 'cb_payLater'");
    target.cb_payLater = (CheckBox) view;
  }

  /**
   * Only the activity's references are nulled; the views themselves are left unchanged.
   */
  public static void reset(Order_GoHome_InformationActivity target) {
    target.title_text = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_time = null;
    target.btn_next = null;
    target.et_edit = null;
    target.cb_payOnline = null;
    target.cb_payLater = null;
  }
}
