/*
 * Binds each view field of Distributor_Tixian_Activity to its layout view and clears it again.
 * inject looks up six required views by id and casts each one to the field's widget type, and
 * reset nulls the same six fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Distributor_Tixian_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Distributor_Tixian_Activity target, Object source) {
    View view;
    // Field names do not match their ids: tv_account comes from R.id.tv_2 and the money, name and
    // code fields from tv_3 to tv_5. The quoted text only labels the field in the finder's failure
    // message.
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_account'");
    target.tv_account = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_money'");
    target.tv_money = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_name'");
    target.tv_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_code'");
    target.tv_code = (EditText) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = (Button) view;
  }

  /**
   * After reset the target no longer holds the old views, so the fields must be injected again
   * before they are used.
   */
  public static void reset(Distributor_Tixian_Activity target) {
    target.tv_account = null;
    target.tv_money = null;
    target.tv_name = null;
    target.tv_code = null;
    target.title_text = null;
    target.btn_login = null;
  }
}
