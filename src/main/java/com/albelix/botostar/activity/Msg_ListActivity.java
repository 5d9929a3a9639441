/*
 * Shows two MsgListFragment pages in a ViewPager with a TabLayout above it, one built with
 * argument type 1 and one with type 2, titled from the titles list in the same order. onCreate
 * injects the views before init, because initPageview uses mViewPager and mTabLayout. The adapter
 * reads fragments and titles by position, so both lists must keep the same length and order.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.fragment.MsgListFragment;

import java.util.ArrayList;
import java.util.List;

public class Msg_ListActivity extends BaseActivity {

	@InjectView(R.id.tabs)
	TabLayout mTabLayout;

	@InjectView(R.id.pager)
	ViewPager mViewPager;

	private List<String> titles;
	private ArrayList<Fragment> fragments = new ArrayList<>();
Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_order_list);
		ButterKnife.inject(this);
		init();
		action();
	}

	private void init() {
		context = this;
		titles = new ArrayList<String>();
		titles.add("商城订单");
		titles.add("服务订单");
		((TextView) findViewById(R.id.title)).setText("我的订单");
		MsgListFragment fragment_shop= new MsgListFragment();
		MsgListFragment fragment_server = new MsgListFragment();
		Bundle bundle = new Bundle();
		// The type argument is the only difference between the pages: position 0 gets 1, position
		// 1 gets 2.
		bundle.putInt("type", 1);
		fragment_shop.setArguments(bundle);
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 2);
		fragment_server.setArguments(bundle1);
		fragments.add(fragment_shop);
		fragments.add(fragment_server);
		initPageview();
	}

	private void action() {
	}

	public void initPageview() {
		FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		};
		mViewPager.setAdapter(adapter);
		// The tabs are linked to the pager, so selecting a tab moves the pager and swiping moves
		// the tab.
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabsFromPagerAdapter(adapter);
	}
}
