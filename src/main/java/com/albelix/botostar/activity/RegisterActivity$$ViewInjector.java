/*
 * Binds RegisterActivity's tv_back field to the view with id back, and nulls it on reset.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'tv_back'");
    target.tv_back = (TextView) view;
  }

  public static void reset(RegisterActivity target) {
    target.tv_back = null;
  }
}
