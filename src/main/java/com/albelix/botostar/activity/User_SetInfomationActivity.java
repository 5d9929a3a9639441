/*
 * Shows and edits the current user's profile: avatar, sex, nickname and real name. onResume
 * refills the views from the application's user object each time the screen comes to the front.
 * Tapping the avatar row hands off to PhotoSet, whose gallery, camera and crop results come back
 * through onActivityResult; the cropped bitmap is written to head.jpg and posted by uploadImage
 * with xUtils HttpUtils. Sex is chosen in a bottom popup that saves at once, while the confirm
 * text saves all three fields together. Both go through editUserInfo, a Volley JSON request whose
 * success copies the on-screen values into the user object.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.util.fileTools;
import com.albelix.botostar.view.photoCut.PhotoSet;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class User_SetInfomationActivity extends BaseActivity {
	Context context;
	/**
	 * Built in init with the file name below. It runs the pick and crop flow, and holds the
	 * cropped-image uri that onActivityResult reads.
	 */
	PhotoSet photoSet;
	public String strphone;
	String filename = "head_pic";
	/**
	 * Path of the JPEG written after a crop. uploadImage's success callback shows this file in the
	 * avatar view.
	 */
	String storePath;
	/**
	 * A single popup reused for every sex choice. showSexChoice replaces its content and settings
	 * each time it opens.
	 */
	public PopupWindow pw_sex;
	@InjectView(R.id.rel_setting3)
	RelativeLayout rel_setting3;
	@InjectView(R.id.rel_sex)
	RelativeLayout rel_sex;
	@InjectView(R.id.tv_3)
	TextView txt_sex;
	@InjectView(R.id.tv_2)
	EditText txt_nickname;
	@InjectView(R.id.tv_name)
	EditText tv_name;
	@InjectView(R.id.right_text)
	TextView right_text;
	@InjectView(R.id.img_tx)
	ImageView img_tx;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setinformation);
		ButterKnife.inject(this);
		init();
		action();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, so the views always show the user object as it
		// now stands.
		setUserInfo();
	}

	public void  setUserInfo(){
		// Avatar loading is wrapped on its own, so a failure to parse or display the stored avatar
		// still lets the text fields be filled.
		try {
			String avatar = APPlication.getApplication().getUserz().getAvatar();
			APPlication.getApplication().getImageLoader().displayImage(Tools.parseHeadJsonMutil(avatar, 0), img_tx, UniversalImageLoaderOptions.getRoundedOptions());
		} catch (Exception e) {
			e.printStackTrace();
		}

		txt_sex.setText(APPlication.getApplication().getUserz().getSex());
		txt_nickname.setText(APPlication.getApplication().getUserz()
				.getNickname());
		tv_name.setText(APPlication.getApplication().getUserz().getRealname());
	}

	private void init() {
		context = this;
		// The title view is not injected, so it is looked up here directly.
		TextView tv_title=(TextView)findViewById(R.id.title);

		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("个人资料");
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("确认");
		photoSet = new PhotoSet(this);
		photoSet.setFileName(filename);
		pw_sex = new PopupWindow();

	}

	private void action() {
		rel_setting3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoSet.showHeadChoice(img_tx);

			}
		});
		rel_sex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSexChoice();
			}
		});
		right_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only nickname and real name are required. Sex is sent as whatever the label
				// shows, possibly empty.
				if(StringUtils.isEmpty(txt_nickname.getText().toString())){
					showShortToast("请输入昵称");
				} else if(StringUtils.isEmpty(tv_name.getText().toString())){
					showShortToast("请输入真实姓名");
				}else {
					editUserInfo(txt_nickname.getText().toString(), txt_sex
							.getText().toString(), tv_name.getText().toString());
				}

			}
		});

	}

	private void showSexChoice() {

		View popView = getLayoutInflater().inflate(R.layout.layout_popw_sex,
				null);
		// The popup layout reuses the photo-choice ids: rel_take_photo is the male option and
		// rel_photo_album the female one.
		RelativeLayout rel_man = (RelativeLayout) popView
				.findViewById(R.id.rel_take_photo);

		RelativeLayout rel_woman = (RelativeLayout) popView
				.findViewById(R.id.rel_photo_album);
		RelativeLayout rel_cancle = (RelativeLayout) popView
				.findViewById(R.id.rel_cancle);

		pw_sex.setContentView(popView);
		// The width matches the display so the sheet spans the screen; the height wraps its rows.
		pw_sex.setWidth(getWindowManager().getDefaultDisplay().getWidth());
		pw_sex.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		pw_sex.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		pw_sex.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pw_sex.setFocusable(true);
		// A PopupWindow dismisses on outside touches only when it has a background, hence the
		// transparent ColorDrawable(0).
		pw_sex.setOutsideTouchable(true);
		pw_sex.setBackgroundDrawable(new ColorDrawable(0));
		pw_sex.setAnimationStyle(R.style.PopupAnimationUp);
		pw_sex.showAtLocation((View) findViewById(R.id.rel_main), Gravity.BOTTOM, 0, 0);
		// Dims the activity window to 0.3 alpha while the popup shows. The dismiss listener below
		// restores 1.0, so every way of closing it, including an outside tap, undoes the dimming.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		pw_sex.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

			}
		});

		rel_man.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw_sex.dismiss();
				txt_sex.setText("男");
				// Saves at once with null nickname and real name. On success the response handler
				// still copies all three on-screen values into the user object.
				editUserInfo(null,"男",null);

			}
		});
		rel_woman.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					pw_sex.dismiss();
					txt_sex.setText("女");
					editUserInfo(null,"女",null);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		rel_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw_sex.dismiss();
			}

		});

	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8: picked from gallery, 7: taken with camera, 9: crop finished
		if (requestCode == PhotoSet.PHOTO_REQUEST_GALLERY) {
			// With no returned intent there is no uri to crop, so nothing happens.
			if (data != null) {
				Uri uri = data.getData();
				photoSet.crop(uri);
			}
		} else if (requestCode == PhotoSet.PHOTO_REQUEST_CAREMA && resultCode == RESULT_OK) {
			if (photoSet.hasSdcard()) {
				photoSet.crop(Uri.fromFile(photoSet.getTempFile()));
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestCode == PhotoSet.PHOTO_REQUEST_CUT) {
			// The crop writes to the uri PhotoSet holds. Without that uri, or without a decodable
			// bitmap, the result is ignored.
			if (photoSet.getUri() == null) {
				return;
			}
			Bitmap bitmap = Tools.getBitmapFromUri(photoSet.getUri(), this);
			if (bitmap == null) {

				return;
			}

			// The file name is fixed, so each crop replaces the last one. The old file is deleted
			// and its directory created if absent before writing.
			storePath = fileTools.getInstance(this).picDir + "head.jpg";
			File f = new File(storePath);
			f.delete();
			fileTools.checkOrCreatePath(storePath);// 构建路径
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(storePath);
				// Quality 100 keeps the cropped bitmap at maximum JPEG quality; the file is closed,
				// and upload only runs when compression reports success.
				boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);// 把数据写入文件
				fout.close();
				if (written) {
					try {
						uploadImage(storePath);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Called after the handling above, so every request code, including unrelated ones, still
		// reaches the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}


	public String picPath;

	public void uploadImage(String filePath) {
		// A missing file stops here with a toast, before any request or dialog.
		if (!fileTools.hasPath(filePath)) {
			Tools.showToast(context, "无效图片");
			return;
		}
		RequestParams params = new RequestParams();
		String urlstr = webUtil.getInstance().editAvatar(context.getApplicationContext());
		if (filePath != null) {
			String[] s = filePath.split("/");
			int len = filePath.split("/").length;

			// A File body parameter makes xUtils send a multipart POST with the image under the
			// field name "filedomain".
			params.addBodyParameter("filedomain", new File(filePath));

		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, urlstr, params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onStart() {
						startProgressDialog(APPlication.getApplication().requestQueue,
								"uploadImage", "正在上传..", false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String msg = responseInfo.result;
						try {

							stopProgressDialog();
							// Shows the saved crop in the avatar view as soon as the server
							// answers, before the JSON is read.
							photoSet.setUserHeadViewRound(img_tx,storePath);

							JSONObject jsonRootObj = new JSONObject(msg);

							JSONObject data = jsonRootObj
									.getJSONObject("data");
							// The whole data object, as JSON text, becomes the new avatar value. A
							// response without a data object throws JSONException and leaves the
							// user object unchanged.
							picPath = data.toString();
							if (StringUtils.isEmpty(picPath)) {
								showShortToast("上传失败");
								stopProgressDialog();
							} else {
								// The stored value is what setUserInfo parses on the next
								// onResume.
								APPlication.getApplication().getUserz().setAvatar(picPath);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProgressDialog();
						showShortToast("上传失败");
					}
				});
	}

	public void editUserInfo(String nickname,String sex,String realname) {
		// The dialog opened here is closed by whichever listener runs.
		startProgressDialog(APPlication.getApplication().requestQueue,
				"editUserInfo", "请稍后...", false);
		String attrStr = webUtil.getInstance().editUserInfo(
				this.getApplicationContext(), nickname,sex,realname );
		Response.Listener<JSONObject> jsonListener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				stopProgressDialog();

				try {
					// A true result means FilterR has handled an error payload, so the user object
					// is left as it was.
					if (FilterR
							.filteErrorData(
									context,
									jsonObject))
						return;
					// Values are read from the views when the response arrives, not from the
					// arguments. After a popup sex save, the current nickname and name text are
					// therefore stored too.
					APPlication.getApplication().getUserz().setSex(txt_sex
							.getText().toString());
					APPlication.getApplication().getUserz().setNickname(
							txt_nickname.getText().toString());
					APPlication.getApplication().getUserz().setRealname(
							tv_name.getText().toString());
					showShortToast("设置成功");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				stopProgressDialog();
				String s = volleyError.getMessage();

			}
		};
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "editUserInfo",
				jsonListener, errorListener);
	}
}
