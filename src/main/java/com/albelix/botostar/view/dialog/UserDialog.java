/*
 * Builds two dialogs from inflated layouts and returns them already showing: a two-button chooser
 * whose button texts and click handlers come from the caller, and a notice dialog with a close
 * label. Each method creates an AlertDialog, shows it, swaps in the inflated view and sizes the
 * window to six sevenths of the screen width.
 */
package com.albelix.botostar.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.botostar.R;

public class UserDialog {

	/**
	 * 显示 选择提交日期
	 * 
	 * @param context
	 * @param ok
	 * @return
	 */
	public Dialog initDateChooseDialog(Context context, String ok,
			String cancel, OnClickListener okClickListener,
			OnClickListener cancelListener) {
		View commonView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_datechoose, null);

		TextView btn_cancle = (TextView) commonView.findViewById(R.id.btn_cancle);
		TextView btn_ok = (TextView) commonView.findViewById(R.id.btn_ok);
		
		btn_ok.setText(ok);
		btn_cancle.setText(cancel);
		
		// These caller listeners do not close the dialog by themselves, so the caller must cancel
		// the returned dialog; only the image close button below cancels it here.
		btn_ok.setOnClickListener(okClickListener);
		btn_cancle.setOnClickListener(cancelListener);
		
		final Dialog commonDialog = new AlertDialog.Builder(context).create();
		commonDialog.show();
		// Set after show(), because AlertDialog builds its own content on first show and would
		// replace a view set earlier.
		commonDialog.setContentView(commonView);
		
		ImageView img_cancle = (ImageView) commonView.findViewById(R.id.img_cancle);
		img_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels only while showing, so a repeated tap during dismissal does nothing.
				if (commonDialog != null && commonDialog.isShowing()) {
					commonDialog.cancel();
				}
			}
		});
		
		Window window = commonDialog.getWindow();
		int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		// Integer math: a 1080 px wide screen gives 1080*6/7 = 925 px, with the fraction dropped;
		// the height follows the content.
		window.setLayout(screenWidth*6/7, LayoutParams.WRAP_CONTENT);
		return commonDialog;
	}
	
	
	/**
	 * toast
	 * @param context
	 * @return
	 */
	public Dialog initToastDialog(Context context) {
		View commonView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_toast, null);

		TextView tv_close = (TextView) commonView.findViewById(R.id.tv_close);
		
		final Dialog commonDialog = new AlertDialog.Builder(context).create();
		commonDialog.show();
		commonDialog.setContentView(commonView);
		
		tv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (commonDialog != null && commonDialog.isShowing()) {
					commonDialog.cancel();
				}
			}
		});
		
		Window window = commonDialog.getWindow();
		int screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
		window.setLayout(screenWidth*6/7, LayoutParams.WRAP_CONTENT);
		return commonDialog;
	}

}
