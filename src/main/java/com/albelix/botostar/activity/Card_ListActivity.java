/*
 * Shows two list pages under a tab strip, with the screen title set in code. onCreate binds the
 * views before init, which fills titles and fragments in matching order and calls initPageview.
 * That method wraps both lists in an anonymous FragmentStatePagerAdapter and links the tabs to the
 * pager. Because it reads mViewPager and mTabLayout, the binding has to run first.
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
import com.albelix.botostar.fragment.InfoCardCouponListFragment;
import com.albelix.botostar.fragment.InfoCardWashListFragment;

import java.util.ArrayList;
import java.util.List;

public class Card_ListActivity extends BaseActivity {
    @InjectView(R.id.tabs)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Pager pages; index i must pair with titles index i, because getItem and getPageTitle read
     * both lists by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    Context context;
    private List<String> titles;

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
        titles.add("洗车劵");
        titles.add("优惠劵");
        ((TextView) findViewById(R.id.title)).setText("我的卡包");
        InfoCardWashListFragment fragment_wash = new InfoCardWashListFragment();
        // InfoCardWashListFragment goes to position 0 and InfoCardCouponListFragment to position
        // 1, matching the two titles in order.
        fragments.add(fragment_wash);
        InfoCardCouponListFragment fragment_coupon = new InfoCardCouponListFragment();
        fragments.add(fragment_coupon);
        initPageview();
    }


    private void action() {

    }

    public void initPageview() {

        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(

                getSupportFragmentManager()) {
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
        mTabLayout.setupWithViewPager(mViewPager);
        // Recreates the tabs from the adapter's count and titles once the pager is linked.
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }


}
