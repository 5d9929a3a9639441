/*
 * Hands out xUtils BitmapUtils loaders set up with the launcher icon as the loading and failure
 * placeholder and with RGB_565 decoding. Every config method except configOrig sets up and returns
 * the same lazily created static instance, cached under "wishlist/Cache". Each call therefore
 * overwrites defaults that earlier callers already rely on, and any setting a method does not
 * touch keeps whatever value an earlier call left. configOrig instead builds a new instance on
 * each call, with its own cache directory. The list and grid variants also attach a scroll
 * listener to the view they are given.
 */
package com.albelix.botostar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.albelix.botostar.R;

/**
 * pic
 * 
 */
public class BitmapHelp {

	private BitmapHelp() {
	}

	/**
	 * Shared by configHead, configNormal, configNormalBySize, configList, configListBySize and
	 * configGrid; it is created on first use from the first caller's context.
	 */
	private static BitmapUtils bitmapUtils;

	private static BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context, fileTools.getCacheDir(context, "wishlist/Cache"));
		}
		return bitmapUtils;
	}

	public static BitmapUtils configOrig(Context context) {
		// Not stored in the static field, so each call returns an independent loader whose
		// settings do not leak into the shared one.
		BitmapUtils bitmapUtils = new BitmapUtils(context, fileTools.getCacheDir(context, "Inspire/Cache"));
		// 单独的BitmapUtils实例，显示原图
		bitmapUtils.configDefaultLoadingImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultLoadFailedImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultAutoRotation(true);
		bitmapUtils.configDefaultShowOriginal(true);
		// RGB_565 stores two bytes per pixel instead of four and has no alpha, which halves
		// decoded memory.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		return bitmapUtils;
	}

	public static BitmapUtils configHead(Context context) {
		// Auto-rotation and max size are not set here, so they stay as a previous call on the
		// shared instance left them.
		BitmapUtils bitmapUtils = getBitmapUtils(context);
		// 设置配置，所有BitmapUtils共用一个配置
		bitmapUtils.configDefaultLoadingImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultLoadFailedImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		return bitmapUtils;
	}

	public static BitmapUtils configNormal(Context context) {
		BitmapUtils bitmapUtils = getBitmapUtils(context);
		// 设置配置，所有BitmapUtils共用一个配置
		bitmapUtils.configDefaultLoadingImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultLoadFailedImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultAutoRotation(true);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		return bitmapUtils;
	}

	public static BitmapUtils configNormalBySize(Context context, int x, int y) {
		BitmapUtils bitmapUtils = getBitmapUtils(context);
		// 设置配置，所有BitmapUtils共用一个配置
		bitmapUtils.configDefaultLoadingImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultLoadFailedImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultAutoRotation(true);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// 设置图片的最大尺寸
		bitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(x, y));
		return bitmapUtils;
	}

	public static BitmapUtils configList(Context context, ListView listview) {
		BitmapUtils bitmapUtils = getBitmapUtils(context);
		// 设置配置，所有BitmapUtils共用一个配置
		bitmapUtils.configDefaultLoadingImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultLoadFailedImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Replaces any scroll listener already on the view; the flags pause loading during a fling
		// but not during a touch scroll.
		listview.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		return bitmapUtils;
	}

	public static BitmapUtils configListBySize(Context context, ListView listview, int x, int y) {
		BitmapUtils bitmapUtils = getBitmapUtils(context);
		// 设置图片的最大尺寸
		bitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(x, y));
		// 设置配置，所有BitmapUtils共用一个配置
		bitmapUtils.configDefaultLoadingImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultLoadFailedImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		listview.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		return bitmapUtils;
	}

	public static BitmapUtils configGrid(Context context, GridView gridview) {
		BitmapUtils bitmapUtils = getBitmapUtils(context);
		// 设置配置，所有BitmapUtils共用一个配置
		bitmapUtils.configDefaultLoadingImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultLoadFailedImage(Tools.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)));
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		gridview.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		return bitmapUtils;
	}
}
