/*
 * Binds FindPassWordActivity's phone field, code field, send-code text and submit button to their
 * layout views by id. reset nulls the same four fields so the activity drops the view references.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class FindPassWordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FindPassWordActivity target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout fails during injection rather than
    // at first use.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_check, "field 'et_check'");
    target.et_check = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tv_btn'");
    target.tv_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'sign_in_button'");
    target.sign_in_button = (Button) view;
  }

  public static void reset(FindPassWordActivity target) {
    target.et_phone = null;
    target.et_check = null;
    target.tv_btn = null;
    target.sign_in_button = null;
  }
}
