/*
 * Looks up the title text, the next button and the R.id.et_money entry field of
 * Bang_Invite_Activity and stores them in its fields; reset sets all three back to null. Each
 * lookup is required, so a layout missing any of these ids fails here.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Bang_Invite_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Bang_Invite_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_code'");
    target.et_code = (EditText) view;
  }

  public static void reset(Bang_Invite_Activity target) {
    target.title_text = null;
    target.btn_next = null;
    target.et_code = null;
  }
}
