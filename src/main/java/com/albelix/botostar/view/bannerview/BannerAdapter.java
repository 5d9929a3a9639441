/*
 * Adapts a list of banner views, held by reference, to a ViewPager. Each view is added to the
 * container when its page is needed and removed when the pager drops it.
 */
package com.albelix.botostar.view.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages over the caller's list of banner views. Every page is redrawn on notifyDataSetChanged,
 * since the caller refills the same list.
 */
public class BannerAdapter extends PagerAdapter {

    Context context;
    private ArrayList<BannerView> pageViews;

    public BannerAdapter(Context context, ArrayList<BannerView> pageViews) {
        this.context = context;
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerView view = pageViews.get(position);
        // A view can have only one parent, and addView throws if it already has one, so it is
        // detached from any earlier container first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on each data change.
        return POSITION_NONE;
    }
}
