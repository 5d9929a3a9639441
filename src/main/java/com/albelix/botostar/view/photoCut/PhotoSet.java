/*
 * Drives an image-picking flow for a host Activity. showHeadChoice shows a bottom popup that dims
 * the window and offers camera, gallery or cancel; the results return through the activity's
 * onActivityResult with request codes 7 and 8. The host then calls crop, which asks the system
 * cropper for a 200x200 JPEG written to a "crop_" file under the picture directory, readable
 * through getUri. A local path can then go to uploadImage, which POSTs it and reports through
 * PiczListener. Because PHOTO_FILE_NAME is static, setFileName changes the file names for every
 * instance.
 */
package com.albelix.botostar.view.photoCut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.util.fileTools;

import java.io.File;
import java.io.FileNotFoundException;

public class PhotoSet {

	// 请求值
	public static final int PHOTO_REQUEST_CAREMA = 7;// 拍摄照片
	/**
	 * Request codes the host activity must match in onActivityResult; 9 is the crop result.
	 */
	public static final int PHOTO_REQUEST_GALLERY = 8;// 相册选择图片
	public static final int PHOTO_REQUEST_CUT = 9;// 结果

	public static final int VIDEO = 10;// 视频选择
	public static final int AUDIO = 11;// 音频选择

	private Uri uri;
	public View showView;

	/**
	 * Shared by all instances; it names the camera output file, and with a "crop_" prefix the crop
	 * output file.
	 */
	private static String PHOTO_FILE_NAME = "temp_photo.jpg";
	private File tempFile;
	Activity activity;
	PopupWindow pw_head;

	public PhotoSet(Activity activity) {
		this.activity = activity;
		// A single popup is reused by every showHeadChoice call.
		this.pw_head = new PopupWindow();
	}

	public PhotoSet setPiczListener(PiczListener piczListener) {
		this.piczListener = piczListener;
		return this;
	}

	/**
	 * 获取视图
	 */
	public View getShowView() {
		return showView;
	}

	/**
	 * 获取文件
	 */
	public File getTempFile() {
		return tempFile;
	}

	/** 设置文件名 设置了后下次会根据这个文件名来创建文件 可调用多个文件 */
	public PhotoSet setFileName(String name) {
		// Example: setFileName("head") makes camera write picDir/head.jpg and crop write
		// picDir/crop_head.jpg; files with other names are left in place.
		PHOTO_FILE_NAME = name + ".jpg";
		return this;
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 * @return
	 */
	public boolean removePath(String path) {
		File f = new File(path);
		// Returns false when the file could not be deleted, including when it does not exist.
		return f.delete();
	}

	// 从相册中去获取
	public void gallery(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	// 从相机中获取
	public void camera(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted external storage no output file is set, tempFile keeps its earlier
		// value, and the camera app returns only a small bitmap in the result's "data" extra.
		if (hasSdcard()) {
			// 创建一个文件，每一次调用都可以保存后不删除
			tempFile = new File(fileTools.getInstance(activity).picDir,
					PHOTO_FILE_NAME);
			Uri contentUri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
		}
		activity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
	}

	public void crop(Uri uri) {
		// Requests a 200x200 output; the aspect ratio is fixed at 1:1 inside cropImageUri.
		cropImageUri(uri, 200, 200, PHOTO_REQUEST_CUT);
	}

	public Uri getUri() {
		return uri;
	}

	/**
	 * 剪切图片
	 * 
	 * @param orgUri
	 * @param aspectX
	 *            输出宽度
	 * @param aspectY
	 *            输出高度
	 * @param requestCode
	 */
	public void cropImageUri(Uri orgUri, int aspectX, int aspectY,
			int requestCode) {
		// The output location is chosen before launching, so getUri points to the crop file even
		// if the crop is cancelled.
		uri = Uri.fromFile(new File(fileTools.getInstance(activity).picDir, "crop_" + PHOTO_FILE_NAME));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(orgUri, "image/*");
		intent.putExtra("crop", "true");
		// Always 1:1: the aspectX and aspectY parameters set the output size in pixels, not the
		// ratio.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", aspectX);
		intent.putExtra("outputY", aspectY);
		intent.putExtra("scale", true);
		// The crop result is not returned in the intent; it is written to the file at uri.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 得到bitmap
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// Returns null when the stream cannot be opened, and BitmapFactory also gives null for
			// data it cannot decode.
			bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * 是否有SD卡
	 * 
	 * @return
	 */
	public boolean hasSdcard() {
		// True only in the MEDIA_MOUNTED state, which means read-write; read-only media counts as
		// absent.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 显示换头像的选择框
	 * 
	 * @param showV
	 *            显示图片的视图
	 */
	public void showHeadChoice(View showV) {
		// A null argument keeps the view from an earlier call.
		if (showV != null) {
			this.showView = showV;
		}
		View contentView = activity.getLayoutInflater().inflate(
				R.layout.layout_popw_headview, null);
		RelativeLayout rel_take_photo = (RelativeLayout) contentView
				.findViewById(R.id.rel_take_photo);
		RelativeLayout rel_photo_album = (RelativeLayout) contentView
				.findViewById(R.id.rel_photo_album);
		RelativeLayout rel_cancle = (RelativeLayout) contentView
				.findViewById(R.id.rel_cancle);

		this.pw_head.setContentView(contentView);
		pw_head.setWidth(activity.getWindowManager().getDefaultDisplay()
				.getWidth());
		pw_head.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw_head.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pw_head.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pw_head.setFocusable(true);
		pw_head.setOutsideTouchable(true);
		pw_head.setBackgroundDrawable(new ColorDrawable(0));
		pw_head.setAnimationStyle(R.style.PopupAnimationUp);
		// The host activity's layout must contain R.id.rel_main, which anchors the popup at the
		// bottom of the screen.
		pw_head.showAtLocation((View) activity.findViewById(R.id.rel_main),
				Gravity.BOTTOM, 0, 0);
		// 弹出时背景变暗
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// At 0.3 the activity shows at 30% opacity while the popup is open; the dismiss listener
		// restores it.
		lp.alpha = 0.3f;
		activity.getWindow().setAttributes(lp);
		// 添加pop窗口关闭事件
		pw_head.setOnDismissListener(new poponDismissListener());
		rel_take_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before launching, so the dismiss listener restores the activity's
				// opacity first.
				pw_head.dismiss();
				camera(v);
			}
		});
		rel_photo_album.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					pw_head.dismiss();
					gallery(v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		rel_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pw_head.dismiss();
			}
		});
	}

	/**
	 * 添加pop窗口关闭事件
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			// Sets opacity back to full on every way the popup closes: a button, a touch outside
			// it, or back.
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
		}
	}

	public void setUserHeadView(ImageView imageView, String res) {
		// res is passed to the image loader as a full URI.
		APPlication.getImageLoader().displayImage(res, imageView);
	}

	public void setUserHeadViewRound(ImageView imageView, String res) {
		APPlication.getImageLoader().displayImage("file://" + res, imageView,
				UniversalImageLoaderOptions.getRoundedOptions());
	}

	/**
	 * 上传图片
	 */
	public void uploadImage(String imagePath) {
		// An invalid path shows a toast and sends no request, so neither listener callback fires.
		if (!fileTools.hasPath(imagePath)) {
			Tools.showToast(activity, "无效图片");
			return;
		}
		RequestParams params = new RequestParams();
		// The upload endpoint comes from webUtil for the application context.
		String urlstr = webUtil.getInstance().uploadImage(activity.getApplicationContext());
		if (imagePath != null) {
			// Sent as multipart field "filedomain".
			params.addBodyParameter("filedomain", new File(imagePath));
		}

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, urlstr, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// With no listener set, the server response is discarded.
				if (piczListener != null) {
					piczListener.picUploadSucces(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (piczListener != null) {
					piczListener.picUploadFail(error,msg);
				}
			}
		});
	}

	public PiczListener piczListener;

}
