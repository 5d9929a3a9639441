/*
 * Registers a phone account in two network steps. First, tv_btn validates the phone, requests an
 * SMS code through webUtil, and starts a ten-second resend countdown. Then the "next" right_text
 * checks that both password entries match and sends phone, code, encoded password, device id and
 * invite code. When the reply passes FilterR, the returned user is stored app-wide on APPlication.
 * Most views are looked up by hand in init; only tv_back is injected.
 */
package com.albelix.botostar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Tools;

import org.json.JSONObject;

public class RegisterActivity extends Activity implements
		View.OnClickListener {
	public TextView right_text;
	public EditText et_phone;
	public EditText et_check;
	public EditText et_password;
	public EditText et_re_password;
	public EditText et_invite;
	public TextView tv_btn;
	public TextView tv_clear;
	public String strphone;
	public String strCheck;
	public String strPass;
	public String strRePass;
	public String strInvite;
	/**
	 * Also read in init through a local variable of the same name, which findViewById fills from
	 * the same id.
	 */
	@InjectView(R.id.back)
	TextView tv_back;
	public String uid = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ButterKnife.inject(this);
		init();
		onaction();
		AppManager.getAppManager().addActivity(this);
	}
	private void onaction() {
		right_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				strphone = et_phone.getText().toString();
				strCheck = et_check.getText().toString();
				strPass = et_password.getText().toString();
				strRePass = et_re_password.getText().toString();
				strInvite = et_invite.getText().toString();
				// Only the two password fields are compared; the phone, code and invite fields go
				// to register unchecked.
				if (!strPass.equals(strRePass)) {
					Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					// Arguments go in the order password, code, phone, matching register's
					// parameters, not the order the fields were read.
					register(strPass, strCheck, strphone);
				}
			}
		});
		tv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only the phone field; the other inputs keep their text.
				et_phone.setText("");
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(RegisterActivity.class);
	}

	private void init() {
		TextView tv_back = (TextView) findViewById(R.id.back);
		tv_back.setVisibility(View.INVISIBLE);
		findViewById(R.id.line).setVisibility(View.VISIBLE);
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setVisibility(View.INVISIBLE);
		right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("下一步");
		right_text.setVisibility(View.VISIBLE);
		tv_btn = (TextView) findViewById(R.id.tv_btn);
		tv_btn.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_check = (EditText) findViewById(R.id.et_check);
		et_password = (EditText) findViewById(R.id.et_password);
		et_re_password = (EditText) findViewById(R.id.et_re_password);
		et_invite= (EditText) findViewById(R.id.et_invite);
		tv_clear= (TextView) findViewById(R.id.tv_clear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btn:
			getCode();
			// The countdown starts whether or not getCode accepted the number, so the button locks
			// even after an invalid-phone toast.
			initTimeClock();
			break;

		default:
			break;
		}
	}

	public void initTimeClock() {
		// Counts down 10000 ms with a 1000 ms interval; onTick shows whole seconds by integer
		// division, e.g. 7500 ms remaining displays "7s".
		new CountDownTimer(10000, 1000) {
			// 固定间隔时间调用
			public void onTick(long millisUntilFinished) {
				tv_btn.setEnabled(false);
				tv_btn.setText(millisUntilFinished / 1000 + "s");
			}

			// 定时器结束时调用
			public void onFinish() {
				tv_btn.setEnabled(true);
				tv_btn.setText("重发");
			}
		}.start();
	}

	/**
	 * Sends strInvite from the field, which holds the value read on the last "next" click.
	 */
	public void register(final String password, String code, String mobile) {
		String pwdz=null;
		try {
			// The password is Base64-encoded, and that result plus the mobile is encoded again.
			// For example, password p and mobile m give base64(base64(p)+m). If encoding throws,
			// pwdz stays null and null is passed on.
			String pass=Tools.base64s(password.getBytes());
			pwdz=Tools.base64s((pass+mobile).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String attrStr = webUtil.getInstance().register(
				getApplicationContext(), mobile, pwdz, code,Tools.getDeviceId(getApplicationContext()), strInvite);
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "userRegister",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							if (!FilterR.filteErrorData(
									getApplicationContext(), jsonObject)) {
								// Runs only when filteErrorData returns false; the user object
								// comes from "data", and the session id comes from the top level
								// of the reply.
								Userz userz=JSON.parseObject(jsonObject.getString("data"),Userz.class);
								userz.setSessionId(jsonObject.getString("sessionId"));
								// Stores the password as the user typed it, not the encoded pwdz
								// that was sent.
								userz.setPassword(password);
								APPlication.getApplication().setUserz(userz);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.getMessage();
					}
				});
	}

	public void getCode() {
		strphone = et_phone.getText().toString();
		if (!Tools.isPhoneNumberValid(strphone)) {
			Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
		} else {
			String attrStr = webUtil.getInstance().getCode(getApplicationContext(), strphone);
			webUtil.getInstance().doGetJsonRequest(attrStr, null, "sendSMS",
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							try {
								// Any status other than 1 is handled as a failure; on success
								// there is no feedback beyond the countdown already running.
								if (jsonObject.optInt("status") != 1) {
										String errorCode=jsonObject.optString("errorCode");
										// Error code "10001" shows a wrong-number toast, "10003"
										// an already-registered toast, and any other code a
										// generic error toast.
										if(errorCode.equals("10001")){
	                                        Toast.makeText(getApplicationContext(), "错误手机号", Toast.LENGTH_SHORT).show();
	                                   }else if(errorCode.equals("10003")){
	                                        Toast.makeText(getApplicationContext(), "手机已注册", Toast.LENGTH_SHORT).show();
	                                   }else{
	                                	   Toast.makeText(getApplicationContext(), "其他错误", Toast.LENGTH_SHORT).show();
	                                   }
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							volleyError.getMessage();
						}
					});
		}

	}

}
