/*
 * Binds the order-list screen's tab strip and pager by id to mTabLayout and mViewPager, and reset
 * nulls both. A missing id stops injection.
 */
package com.albelix.botostar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Info_Order_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Info_Order_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  /**
   * Clears both references so the activity stops holding the views.
   */
  public static void reset(Info_Order_ListActivity target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
