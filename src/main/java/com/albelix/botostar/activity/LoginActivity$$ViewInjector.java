/*
 * Binds the login screen's views into LoginActivity's fields, attaches two click handlers, and
 * clears the fields again. inject looks up each id through the finder in the given source, casts
 * the view to the field's declared type and stores it, so it only works once the layout holding
 * these ids is in place. reset nulls the same fifteen fields that inject assigns.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class LoginActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can call back into it. source is where the
   * finder searches; with ButterKnife.inject(this) that is the activity itself. findRequiredView
   * fails with the given description text when an id is absent, so every view here must exist in
   * the layout.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) view;
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_find_password, "field 'tv_find_password' and method 'tv_find_password'");
    target.tv_find_password = (TextView) view;
    // Each click is forwarded to the activity's tv_find_password method, and the clicked view p0
    // is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.tv_find_password();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'btn_login'");
    target.btn_login = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.btn_login();
        }
      });
    // tv_regist is assigned straight from the lookup, without going through the shared view
    // variable, because nothing else is attached to it.
    target.tv_regist = (TextView) finder.findRequiredView(source, R.id.tv_regist, "field 'tv_regist'");
    view = finder.findRequiredView(source, R.id.rel_select_regist, "field 'rel_select_regist'");
    target.rel_select_regist = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_login, "field 'rel_select_login'");
    target.rel_select_login = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lin_login, "field 'lin_login'");
    target.lin_login = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lin_regist, "field 'lin_regist'");
    target.lin_regist = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btn_regist'");
    target.btn_regist = (Button) view;
    view = finder.findRequiredView(source, R.id.register_phone, "field 'register_phone'");
    target.register_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password, "field 'register_password'");
    target.register_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_check, "field 'register_check'");
    target.register_check = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tv_wx'");
    target.tv_wx = (TextView) view;
  }

  /**
   * Drops every reference that inject stored, in the same field order, so the activity no longer
   * holds these views.
   */
  public static void reset(LoginActivity target) {
    target.et_phone = null;
    target.et_password = null;
    target.tv_find_password = null;
    target.btn_login = null;
    target.tv_regist = null;
    target.rel_select_regist = null;
    target.rel_select_login = null;
    target.lin_login = null;
    target.lin_regist = null;
    target.btn_regist = null;
    target.register_phone = null;
    target.register_password = null;
    target.register_check = null;
    target.tv_btn = null;
    target.tv_wx = null;
  }
}
