/*
 * Binds the five views of the change-password screen to fields of the activity. inject looks up
 * each id in the source through the ButterKnife finder, casts the view to the field's widget type
 * and stores it; reset sets the same five fields back to null. ButterKnife.inject in the
 * activity's onCreate leads here, so the layout must already be set and must contain every id.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class User_EditPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.User_EditPasswordActivity target, Object source) {
    View view;
    // Ids and field names differ: tv_2, tv_3 and tv_4 feed the old, new and repeated password
    // inputs. The quoted text names the field in the error ButterKnife raises when an id is
    // absent, and a view of another type fails at the cast.
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_old'");
    target.tv_old = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_new'");
    target.tv_new = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_new_re'");
    target.tv_new_re = (EditText) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = (Button) view;
  }

  public static void reset(com.albelix.botostar.activity.User_EditPasswordActivity target) {
    target.tv_old = null;
    target.tv_new = null;
    target.tv_new_re = null;
    target.title_text = null;
    target.btn_login = null;
  }
}
