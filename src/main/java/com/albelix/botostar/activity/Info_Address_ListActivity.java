/*
 * Shows a screen with two address tabs. onCreate inflates the layout and injects the views. init
 * then builds one InfoAddressListFragment per tab and sets the title bar texts. initPageview hands
 * the fragments to a pager whose tabs come from a TabLayout. The titles and fragments lists are
 * filled in step, so index i in one matches index i in the other.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.fragment.InfoAddressListFragment;

import java.util.ArrayList;
import java.util.List;

public class Info_Address_ListActivity extends BaseActivity {

	@InjectView(R.id.tabs)
	TabLayout mTabLayout;

	@InjectView(R.id.pager)
	ViewPager mViewPager;

	@InjectView(R.id.right_text)
	TextView right_text;

	private List<String> titles;
	/**
	 * The adapter reads pages from this list. Its size is the page count.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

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
		titles.add("配送地址");
		titles.add("预约地址");
		// Each fragment gets its tab index as the "type" argument: 0 for the first tab and 1 for
		// the second. The loop count must match the number of titles, or getPageTitle would read
		// past the end of titles.
		for (int i = 0; i < 2; i++) {
			InfoAddressListFragment fragment_sub = new InfoAddressListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", i);
			fragment_sub.setArguments(bundle);
			fragments.add(fragment_sub);
		}
		((TextView) findViewById(R.id.title)).setText("我的地址");
		right_text.setText("新建");
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// This must run after the fragments list is filled, because setting the adapter makes the
		// pager ask for its count and pages.
		initPageview();
	}

	private void action() {

	}

	/**
	 * 初始化viewpager
	 */
	public void initPageview() {
		FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The same fragment objects are handed out for every request, and each keeps its
				// "type" argument.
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
		// setupWithViewPager links tab taps and page swipes both ways and takes each tab label
		// from getPageTitle.
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabsFromPagerAdapter(adapter);
	}
}
