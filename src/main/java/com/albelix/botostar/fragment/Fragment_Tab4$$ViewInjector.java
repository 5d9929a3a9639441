/*
 * Copies view references from an inflated layout into the package-private widget fields of
 * Fragment_Tab4, and clears them again. inject looks up each id through the ButterKnife Finder,
 * casts the result to the field's widget type and assigns it; reset sets the same 27 fields back
 * to null. The fragment calls ButterKnife.inject(this, layout) right after inflating. Its
 * initViews, action and onfreshUi all dereference these fields, so injection has to run before any
 * of them.
 */
package com.albelix.botostar.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Fragment_Tab4$$ViewInjector {
  /**
   * Every lookup is required. If the source has no view with an id, findRequiredView throws, and
   * the message names the field through the description string. A layout that drops any of these
   * 27 ids therefore breaks the tab's creation. The cast that follows throws ClassCastException if
   * the id belongs to a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.fragment.Fragment_Tab4 target, Object source) {
    // One local is reused for every lookup. Each value is assigned to its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rel_setting0, "field 'rel_setting0'");
    target.rel_setting0 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_setting1, "field 'rel_setting1'");
    target.rel_setting1 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_setting2, "field 'tv_setting2'");
    target.tv_setting2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rel_setting3, "field 'rel_setting3'");
    target.rel_setting3 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_setting4, "field 'rel_setting4'");
    target.rel_setting4 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_setting5, "field 'tv_setting5'");
    target.tv_setting5 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting6, "field 'tv_setting6'");
    target.tv_setting6 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting7, "field 'tv_setting7'");
    target.tv_setting7 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rel_bang, "field 'rel_bang'");
    target.rel_bang = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_bang1, "field 'tv_bang1'");
    target.tv_bang1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lin_isLogin, "field 'lin_isLogin'");
    target.lin_isLogin = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rel_no_login, "field 'rel_no_login'");
    target.rel_no_login = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tv_regist'");
    target.tv_regist = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.content_staust, "field 'content_staust'");
    target.content_staust = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_LV, "field 'tv_LV'");
    target.tv_LV = (android.widget.TextView) view;
    // The three summary values are bound by tile id rather than by a matching name:
    // tv_select_item1 goes to tv_yue, tv_select_item2 to tv_shoucang and tv_select_item3 to
    // tv_jifen. The description strings name the field, not the id, so an error message shows the
    // field name.
    view = finder.findRequiredView(source, R.id.tv_select_item1, "field 'tv_yue'");
    target.tv_yue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_select_item2, "field 'tv_shoucang'");
    target.tv_shoucang = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_select_item3, "field 'tv_jifen'");
    target.tv_jifen = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.rel_select_item1, "field 'rel_select_item1'");
    target.rel_select_item1 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rel_select_item3, "field 'rel_select_item3'");
    target.rel_select_item3 = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (android.widget.ImageView) view;
  }

  /**
   * Nulls every field that inject sets, in the same order, so the fragment no longer holds the
   * views. After this, click handlers or onfreshUi would meet null fields until inject runs again.
   */
  public static void reset(com.albelix.botostar.fragment.Fragment_Tab4 target) {
    target.title = null;
    target.rel_setting0 = null;
    target.rel_setting1 = null;
    target.tv_setting2 = null;
    target.rel_setting3 = null;
    target.rel_setting4 = null;
    target.tv_setting5 = null;
    target.tv_setting6 = null;
    target.tv_setting7 = null;
    target.rel_bang = null;
    target.tv_bang1 = null;
    target.lin_isLogin = null;
    target.rel_no_login = null;
    target.tv_regist = null;
    target.tv_login = null;
    target.tv_name = null;
    target.content = null;
    target.content_staust = null;
    target.tv_LV = null;
    target.tv_yue = null;
    target.tv_shoucang = null;
    target.tv_jifen = null;
    target.progressBar = null;
    target.rel_select_item1 = null;
    target.rel_select_item3 = null;
    target.tv_sign = null;
    target.img = null;
  }
}
