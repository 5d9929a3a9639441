/*
 * Converts between px, dip and sp, and sizes bitmaps for the screen. The instance methods read one
 * static DisplayMetrics. instance() fills it only when it first creates the singleton, and
 * updateDisplayMetrics refreshes it later. The static helpers instead read fresh metrics from the
 * context or activity they are given.
 */
package com.albelix.botostar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 
 * 屏幕分辨率转换工具类 sp px dip转换 pix 1.5 120 Low-density (ldpi) 0.75 90 Medium-density (mdpi)
 * 1.0 (baseline) 160 High-density (hdpi) 1.5 240 Extra-high-density (xhdpi) 2.0 320
 * 
 */
public class DisplayUtility {
	private static DisplayUtility displayUtility = null;
	private static DisplayMetrics dm = new DisplayMetrics();

	/**
	 * The context must be an Activity on the first call, since it is cast to reach the window
	 * manager.
	 */
	public static DisplayUtility instance(Context context) {
		if (displayUtility == null) {
			displayUtility = new DisplayUtility();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		return displayUtility;
	}

	public static DisplayMetrics updateDisplayMetrics(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px
	 */
	public static int dipToPix(Context context, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * 根据屏幕宽度和缩放比例计算图片高度
	 */
	public static int getImageHeightByScreenSize(Activity activity, double scale) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPix = dm.widthPixels;
		return (int) (widthPix * scale);
	}

	public int px2dip(float pxValue) {
		return (int) (pxValue / dm.density + 0.5f);
	}

	public int dip2px(float dipValue) {
		// Adding 0.5 before the int cast rounds to the nearest value: 5 dip at density 1.5 is 7.5,
		// plus 0.5 gives 8.
		return (int) (dipValue * dm.density + 0.5f);
	}

	public int px2sp(float pxValue) {
		return (int) (pxValue / dm.scaledDensity + 0.5f);
	}

	public int sp2px(float spValue) {
		return (int) (spValue * dm.scaledDensity + 0.5f);
	}

	/**
	 * 加载适合的图片文件。
	 * 
	 * @param mContent
	 *            原始图片数据
	 * @param maxSize
	 *            允许的最大宽度，不大于0时不缩放
	 * @return 返回一个最适合的图片对象
	 */
	public static Bitmap getSuitableBitmap(byte[] mContent, int maxSize) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		Bitmap bitmap = null;
		if (maxSize > 0) {
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(mContent, 0, mContent.length, opt);
			int sampleSize = 1;
			if (opt.outWidth > maxSize)
				sampleSize = (int) Math.pow(2, (int) Math.ceil(Math.log(maxSize / (double) Math.max(opt.outHeight, opt.outWidth)) / Math.log(0.5)));
			opt = new BitmapFactory.Options();
			opt.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeByteArray(mContent, 0, mContent.length, opt);
		} else {
			bitmap = BitmapFactory.decodeByteArray(mContent, 0, mContent.length);
		}
		return bitmap;
	}
}
