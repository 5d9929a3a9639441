/*
 * Fills Card_BangCode_Activity's title_text, btn_next and et_code fields from the R.id.title,
 * R.id.btn_next and R.id.et_money views, and empties all three in reset. The lookups are required,
 * so a missing id stops binding with the field's name in the message.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Card_BangCode_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Card_BangCode_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = (Button) view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_code'");
    target.et_code = (EditText) view;
  }

  public static void reset(Card_BangCode_Activity target) {
    target.title_text = null;
    target.btn_next = null;
    target.et_code = null;
  }
}
