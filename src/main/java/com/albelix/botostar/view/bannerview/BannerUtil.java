/*
 * Drives an auto-scrolling banner made of a row of dot indicators in viewGroup, one per page view,
 * and an AutoBannerViewPager fed by a BannerAdapter over the same list. init must run before
 * notif, because notif needs the adapter that init creates. pause and resume stop and restart the
 * pager's automatic scrolling. selectPos is shared between the page listener and initTab, so
 * rebuilt dots keep the current highlight.
 */
package com.albelix.botostar.view.bannerview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albelix.botostar.R;
import com.albelix.botostar.util.DisplayUtility;

import java.util.ArrayList;

public class BannerUtil {

	/** 引导图 */
	private ArrayList<BannerView> pageViews;
	Context context;
	/** 管理引导图 */
	private AutoBannerViewPager viewPager;
	/** 分页容器 */
	public ViewGroup viewGroup;
	/** 分页导航 */
	private ImageView[] imageViews;
	public int selectPos = 0;
	BannerAdapter adapter;

	public BannerUtil(Context context, ArrayList<BannerView> pageViews, AutoBannerViewPager viewPager, ViewGroup viewGroup) {
		this.context = context;
		this.pageViews = pageViews;
		this.viewPager = viewPager;
		this.viewGroup = viewGroup;

	}

	public void init() {
		initTab();
		// 设置是否平滑的滚动
		viewPager.setSmoothScroll(true);
		// 设置轮播的间隔时间
		viewPager.setSpeed(6000);
		// 设置要滚动动画
		viewPager.setMethod(1);
		adapter = new BannerAdapter(context, pageViews);
		viewPager.setAdapter(adapter);
		// 添加滚动监听
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

	}

	public void pause() {
		if (viewPager != null) {
			viewPager.stopScroll();
		}
	}

	public void resume() {
		if (viewPager != null) {
			viewPager.startScroll();
		}
	}

	/**
	 * The adapter is null until init runs.
	 */
	public void notif() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 此方法用来显示tab，或者显示广告数量
	 */
	public void initTab() {
		// Clearing first keeps the dots from doubling when initTab is called again after the page
		// list changes.
		viewGroup.removeAllViews();
		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(context);
			DisplayUtility.instance(context);
			// Refreshes the shared metrics so dip2px uses the current density; at density 2.0 the
			// dots are 12 px wide with 16 px side margins. The context must be an Activity for
			// both calls.
			DisplayUtility.updateDisplayMetrics((Activity) context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtility.instance(context).dip2px(6), DisplayUtility.instance(context).dip2px(6));
			lp.setMargins(DisplayUtility.instance(context).dip2px(8), 0, DisplayUtility.instance(context).dip2px(8), 0);
			imageView.setLayoutParams(lp);
			imageViews[i] = imageView;
			if (i == selectPos) {
				imageViews[i].setBackgroundResource(R.drawable.drawable_point_select);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.drawable_point_normal);
			}
			viewGroup.addView(imageViews[i]);
		}

	}

	// 指引页面更改事件监听器
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private int curPage = -1;
		private int preState = -1;

		@Override
		public void onPageScrollStateChanged(int state) {
			preState = state;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			curPage = position;
		}

		@Override
		public void onPageSelected(int position) {
			// Stored so that a later initTab highlights the dot of the page now showing.
			selectPos = position;
			// Marks position as selected and every other dot as normal. position must be below
			// imageViews.length.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.drawable_point_select);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.drawable_point_normal);
				}
			}

		}
	}

}
