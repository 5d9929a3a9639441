/*
 * Binds Msg_ListActivity's tab strip and pager fields to the views with ids tabs and pager, each
 * through findRequiredView, which names the field when a view is missing; reset nulls both fields
 * so the activity drops its view references.
 */
package com.albelix.botostar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.albelix.botostar.R;

public class Msg_ListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albelix.botostar.activity.Msg_ListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
  }

  public static void reset(com.albelix.botostar.activity.Msg_ListActivity target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
