/*
 * Binds the title text, pull-to-refresh frame, list view and invite button of
 * InfoCardTypeActivity, looking up each id in source and casting it to the field's type. A missing
 * id makes findRequiredView fail, naming the field in its message. title_text is bound from
 * R.id.title. reset nulls all four fields.
 */
package com.albelix.botostar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InfoCardTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.albelix.botostar.activity.InfoCardTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title_text'");
    target.title_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.rotate_header_list_view, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'btn_invite'");
    target.btn_invite = (Button) view;
  }

  public static void reset(com.albelix.botostar.activity.InfoCardTypeActivity target) {
    target.title_text = null;
    target.mPtrFrameLayout = null;
    target.listView = null;
    target.btn_invite = null;
  }
}
