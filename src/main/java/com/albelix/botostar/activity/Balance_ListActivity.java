/*
 * Shows two swipeable list pages under a tab strip, with the screen title set in code. onCreate
 * sets the layout and binds the views before init runs, because init fills the parallel titles and
 * fragments lists and then calls initPageview, which uses mViewPager and mTabLayout. initPageview
 * wraps both lists in an anonymous FragmentStatePagerAdapter and links the tab strip to the pager,
 * so each tab's label comes from titles at the same index as its page.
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
import com.albelix.botostar.fragment.InfoBalanceShouruListFragment;
import com.albelix.botostar.fragment.InfoBalanceTixianListFragment;

import java.util.ArrayList;
import java.util.List;

public class Balance_ListActivity extends BaseActivity {
    @InjectView(R.id.tabs)
    TabLayout mTabLayout;
    @InjectView(R.id.pager)
    ViewPager mViewPager;
    /**
     * Pages in pager order; position i here must pair with titles position i, since getItem and
     * getPageTitle index both lists by the same position.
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
        titles.add("收入明细");
        titles.add("提现记录");
        ((TextView) findViewById(R.id.title)).setText("收益明细");
        InfoBalanceShouruListFragment fragment_shouru = new InfoBalanceShouruListFragment();
        InfoBalanceTixianListFragment fragment_tixian = new InfoBalanceTixianListFragment();

        // Added in the same order as the titles above, so each label sits over its own page.
        fragments.add(fragment_shouru);
        fragments.add(fragment_tixian);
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
        // Rebuilds the tabs from the adapter's count and page titles, after setupWithViewPager has
        // linked tab selection and swiping.
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }


}
