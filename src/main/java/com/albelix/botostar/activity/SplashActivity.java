/*
 * Splash screen that tries an automatic login with the saved credentials before moving to the main
 * screen. onCreate shows the splash image and calls login, which sends the request through
 * webUtil. On success it stores the credentials, builds the app-wide Userz from the response and
 * calls wsqLogin to sign that user into the Umeng community SDK. Whether the response is accepted,
 * rejected or fails, the activity opens MainActivity and finishes.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.PreferencesUtils;
import com.albelix.botostar.util.Tools;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	public Context context;
	ImageView img;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		this.context=this;
		img=((ImageView) findViewById(R.id.img));
		APPlication.getImageLoader().displayImage("drawable://" + R.drawable.splash, img);

		// Uses the stored username and pwd, the phone form, no token and this device's id.
		login(PreferencesUtils.getString(getApplicationContext(), "username"), PreferencesUtils.getString(getApplicationContext(), "pwd"),Constant.form_phone,null,Tools.getDeviceId(getApplicationContext()));

	}

	public void  login(final String account,final String password,final String form,String token,String device_token){
		String  pwd=password;
		try {
			// form "0": account login, the password is sent encoded
			if(Constant.form_phone.equals(form)){
				// The password becomes base64s of (base64s of the password plus the account); if
				// encoding throws, pwd stays as given.
				pwd=Tools.base64s((Tools.base64s(password.getBytes())+account).getBytes());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String attrStr= webUtil.getInstance().login(getApplicationContext(),account,pwd,form,token,device_token);
		webUtil.getInstance().doGetJsonRequest(attrStr,null,"userLogin",new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				stopProgressDialog();
				try {
					if(FilterR.filteErrorData(context,jsonObject)){
						return;
					}

					if(form.equals(Constant.form_phone)){
						PreferencesUtils.putString(getApplicationContext(), "username", account);
						// Saves the raw password rather than the encoded one, so the next launch
						// encodes it again.
						PreferencesUtils.putString(getApplicationContext(), "pwd", password);
					}
					Userz userz = JSON.parseObject(jsonObject.getString("data"), Userz.class);
					// sessionId sits at the top level of the response, beside "data".
					userz.setSessionId(jsonObject.getString("sessionId"));
					userz.setPassword(password);
					APPlication.getApplication().setUserz(userz);
					wsqLogin();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					img=null;
					IntentUtils.openActivity(SplashActivity.this,MainActivity.class);
					finish();
				}
			}


		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				stopProgressDialog();
				volleyError.getMessage();

				// A network error also continues to the main screen, with no user set.
				img=null;
				IntentUtils.openActivity(SplashActivity.this,MainActivity.class);
				finish();
			}
		});
	}

	protected void wsqLogin(){

		// Reads the Userz stored just before in onResponse; the community name is nickname_uid,
		// e.g. "nick_42", and the empty listener ignores the outcome.
		CommUser loginedUser = new CommUser(APPlication.getApplication().getUserz().getUid());
		loginedUser.name = APPlication.getApplication().getUserz().getNickname()+"_"+APPlication.getApplication().getUserz().getUid();
		loginedUser.iconUrl = Tools.parseHeadJsonMutil(APPlication.getApplication().getUserz().getAvatar(), 1);
		loginedUser.source = Source.SELF_ACCOUNT;

		APPlication.getApplication().getCommSDK().loginToUmengServer(getApplicationContext(), loginedUser, new LoginListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int stCode, CommUser commUser) {
			}
		});
	}


}
