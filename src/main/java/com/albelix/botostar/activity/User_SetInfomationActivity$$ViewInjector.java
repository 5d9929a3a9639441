/*
 * Binds the seven views of the profile screen to fields of the activity. inject finds each
 * required id in the source through the ButterKnife finder, casts the view and assigns it; reset
 * nulls the same fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class User_SetInfomationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.User_SetInfomationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_setting3, "field 'rel_setting3'");
    target.rel_setting3 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_sex, "field 'rel_sex'");
    target.rel_sex = (RelativeLayout) view;
    // tv_3 is a TextView holding the sex label, while tv_2 and tv_name are the editable nickname
    // and real-name inputs. A layout whose view types differ fails at these casts.
    view = finder.findRequiredView(source, R.id.tv_3, "field 'txt_sex'");
    target.txt_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'txt_nickname'");
    target.txt_nickname = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (EditText) view;
    // right_text is the confirm action in the title bar, and rel_setting3 is the row that opens
    // the avatar picker.
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_tx, "field 'img_tx'");
    target.img_tx = (ImageView) view;
  }

  public static void reset(com.albelix.botostar.activity.User_SetInfomationActivity target) {
    target.rel_setting3 = null;
    target.rel_sex = null;
    target.txt_sex = null;
    target.txt_nickname = null;
    target.tv_name = null;
    target.right_text = null;
    target.img_tx = null;
  }
}
