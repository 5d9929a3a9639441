/*
 * Binds the three views that Info_Address_ListActivity marks with @InjectView. inject looks each
 * one up by id in source, casts it to its field's type and assigns it. reset sets the same fields
 * back to null.
 */
package com.albelix.botostar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

// Generated code from Butter Knife. Do not modify!
public class Info_Address_ListActivity$$ViewInjector {
  /**
   * If any of tabs, pager or right_text is missing from source, findRequiredView fails and its
   * message names the quoted field.
   */
  public static void inject(ButterKnife.Finder finder, final Info_Address_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) view;
  }

  public static void reset(Info_Address_ListActivity target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.right_text = null;
  }
}
