package com.albelix.botostar.view.bannerview;

public interface BannerClick {

	/**
	 * 处理banner点击
	 * 
	 * @param BannerAd
	 */
	void onClickListenerBanner(BannerAd BannerAd);

}
