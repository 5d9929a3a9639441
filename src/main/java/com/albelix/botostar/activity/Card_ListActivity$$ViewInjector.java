/*
 * Binds Card_ListActivity's mTabLayout and mViewPager to the R.id.tabs and R.id.pager views and
 * clears both in reset; if either lookup fails, binding stops with the field name in the message.
 */
package com.albelix.botostar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Card_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Card_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(Card_ListActivity target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
