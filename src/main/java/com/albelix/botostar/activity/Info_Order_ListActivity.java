/*
 * Shows the user's orders in two swipeable tabs, shop orders first and service orders second. init
 * builds the titles and the two fragments in matching order. initPageview then wires a pager
 * adapter over those lists and links the tab strip to the pager, so tab i shows fragment i under
 * title i.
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
import com.albelix.botostar.fragment.InfoOrderServerListFragment;
import com.albelix.botostar.fragment.InfoOrderShopListFragment;

import java.util.ArrayList;
import java.util.List;

public class Info_Order_ListActivity extends BaseActivity {
    private List<String> titles;
    /**
     * Index-aligned with titles. getItem returns these same instances rather than creating new
     * fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    Context context;
    @InjectView(R.id.tabs)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_order_list);

        // Views must be injected before init, since initPageview uses mViewPager and mTabLayout.
        ButterKnife.inject(this);
        init();
        action();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void init() {

        context = this;
        titles = new ArrayList<String>();
        titles.add("商城订单");
        titles.add("服务订单");

        ((TextView) findViewById(R.id.title)).setText("我的订单");

        InfoOrderShopListFragment fragment_shop = new InfoOrderShopListFragment();
        InfoOrderServerListFragment fragment_server = new InfoOrderServerListFragment();
        fragments.add(fragment_shop);
        fragments.add(fragment_server);

        initPageview();
    }

    private void action() {

    }
    //初始化pagview
    public void initPageview() {
        // getCount comes from fragments while getPageTitle reads titles, so both lists must stay
        // the same length.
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
        // setupWithViewPager builds one tab per page from the adapter titles, and the next call
        // rebuilds the tabs from the same adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }
}
