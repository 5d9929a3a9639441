/*
 * Shows one banner page: it inflates banner_view, loads the ad's image into it through the app's
 * image loader, and routes a tap on the image by the ad's type string. Type "1" opens
 * WebViewHorizontal with the ad's obj as the url, and type "4" opens Shop_DetailActivity with obj
 * as gid. Other types and empty types do nothing.
 */
package com.albelix.botostar.view.bannerview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.activity.Shop_DetailActivity;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.view.webviewprogress.WebViewHorizontal;

public class BannerView extends LinearLayout {

	Context context;
	BannerAd bannerAd;

	public BannerView(Context context, BannerAd bannerAd) {
		super(context, null);
		this.context = context;
		this.bannerAd = bannerAd;
		init();
	}

	public void init() {
		// Inflated without a parent, so the layout's root params are dropped and match-parent
		// params are set below.
		View allview = LayoutInflater.from(context).inflate(R.layout.banner_view, null, false);
		ImageView image = (ImageView) allview.findViewById(R.id.sdv);
		APPlication.getImageLoader().displayImage(bannerAd.getImage(), image);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		allview.setLayoutParams(layoutParams);
		addView(allview);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String code = bannerAd.getType();
				if (!StringUtils.isEmpty(code)) {
					if (code.equals("1")) {// 显示一个链接页面
						Intent intent = new Intent(context, WebViewHorizontal.class);
						intent.putExtra("url", bannerAd.getObj());
						intent.putExtra("title", "详情");
						context.startActivity(intent);
					} else if (code.equals("2")) {

					} else if (code.equals("4")) {
						Bundle bundle=new Bundle();
						bundle.putString("gid", bannerAd.getObj());
						bundle.putString("type", "normal");
						// The context is cast here, so a type 4 click needs the view to have been
						// built with an Activity.
						IntentUtils.openActivity( (Activity)context,Shop_DetailActivity.class,bundle,0);
					}
				}

			}
		});
	}

}
