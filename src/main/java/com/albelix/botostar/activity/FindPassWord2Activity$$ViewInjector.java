/*
 * Binds FindPassWord2Activity's password field, toggle text and submit button to their layout
 * views by id, and reset nulls the same three fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class FindPassWord2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindPassWord2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = (TextView) view;
    // The sign_in_button field is looked up under R.id.btn_login, not under an id of its own name.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'sign_in_button'");
    target.sign_in_button = (Button) view;
  }

  public static void reset(FindPassWord2Activity target) {
    target.et_password = null;
    target.tv_btn = null;
    target.sign_in_button = null;
  }
}
