/*
 * Binds the R.id.tabs and R.id.pager views into Balance_ListActivity's mTabLayout and mViewPager,
 * and nulls both in reset; findRequiredView fails with the quoted field name if the layout lacks
 * either id.
 */
package com.albelix.botostar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Balance_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Balance_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(Balance_ListActivity target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
