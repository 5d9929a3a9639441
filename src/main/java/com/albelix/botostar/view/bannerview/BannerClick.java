/*
 * Callback handed the BannerAd behind a banner the user clicked.
 */
package com.albelix.botostar.view.bannerview;

public interface BannerClick {

	/**
	 * 处理banner点击
	 * 
	 * @param bannerAd
	 */
	void onClickListenerBanner(BannerAd bannerAd);

}
