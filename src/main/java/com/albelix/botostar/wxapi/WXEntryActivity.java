/*
 * Receives WeChat SDK callbacks and turns them into log lines, toasts or a login handoff. onCreate
 * and onNewIntent pass the incoming intent to the WeChat API, which calls back onResp. A
 * successful auth response yields a code that drives two chained Volley GETs: getOpenId exchanges
 * it for openid and access_token, and getUserInfo then sends both in a local broadcast with action
 * "wxlogin". onResp finishes the activity on every path, so that network chain runs in callbacks
 * that still hold this activity as their context.
 */
package com.albelix.botostar.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.albelix.botostar.view.shareview.ShareUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调接口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;// 微信api

	/**
	 * Filled from the token exchange reply in getOpenId and passed on to getUserInfo; both stay
	 * null until that request succeeds.
	 */
	String access_token;

	String openId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The true flag makes the WeChat SDK check the app signature; handleIntent then dispatches
		// the launching intent to onReq or onResp.
		api = WXAPIFactory.createWXAPI(getApplicationContext(),
				ShareUtil.wxAppID, true);
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when WeChat reopens this existing activity with a new
		// result.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// 5: 支付, 2: 分享消息
		if (resp.getType() == 5) {
			Log.d("payinfo",
					"onPayFinish, errCode = " + resp.errCode);

			switch (resp.errCode) {
			case 0:
				Log.d("payinfo", "payed success code:"
						+ resp.errCode);
				break;
			case -2:
				Log.d("payinfo", "payed cancel code:"
						+ resp.errCode);
				break;
			default:
				Log.d("payinfo", "payed failed code:"
						+ resp.errCode);
				break;
			}
		} else if (resp.getType() == 2) {
			switch (resp.errCode) {
			case -4:
				Toast.makeText(WXEntryActivity.this, "授权被拒绝", Toast.LENGTH_SHORT)
						.show();
				break;
			case -2:
				Toast.makeText(WXEntryActivity.this, "分享取消", Toast.LENGTH_SHORT)
						.show();
				break;
			case 0:
				Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			finish();
		} else {
			switch (resp.errCode) {
			case -4:
				Toast.makeText(WXEntryActivity.this, "发送被拒绝", Toast.LENGTH_SHORT)
						.show();
				break;
			case -2:
				Toast.makeText(WXEntryActivity.this, "发送取消", Toast.LENGTH_SHORT)
						.show();
				break;
			case 0:
				try {
					switch (resp.getType()) {
					// Type 1 is the SDK's auth response, so the cast to SendAuth.Resp holds; any
					// exception here is caught and only printed.
					case 1:
						String code = ((SendAuth.Resp) resp).code;// 获取授权成功的code
						Log.e("wx", code);
						// Starts the asynchronous token exchange and returns at once, so the
						// finish() at the end of onResp still runs.
						getOpenId(this, code);
						break;
					case 2:
						Toast.makeText(WXEntryActivity.this, "发送成功",
								Toast.LENGTH_SHORT).show();
						finish();
						break;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(WXEntryActivity.this, "发送返回", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
		// Reached on every branch, including a successful auth, so the activity is already
		// finishing when the Volley callbacks fire.
		finish();
	}

	// 通过code访问
	public void getOpenId(final Context context, String code) {
		// A new request queue is built on each call; the GET URL carries the app ID, app secret
		// and auth code as query parameters.
		RequestQueue mQueue = Volley.newRequestQueue(context);
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ ShareUtil.wxAppID + "&secret=" + ShareUtil.wxAppSecret
				+ "&code=" + code + "&grant_type=authorization_code";
		// 日志中不输出secret
		Log.d("getWXOPENID", "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
				+ ShareUtil.wxAppID + "&code=" + code
				+ "&grant_type=authorization_code");

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// getString throws JSONException when a key is missing, for example in an
						// error reply without openid; that path only prints the stack trace, with
						// no toast.
						try {
							LogUtils.d("走到了微信返回" + response.toString());
							openId = response.getString("openid");
							access_token = response.getString("access_token");
							Log.d("WX_getOpenId:", "openId=" + openId
									+ ";access_token=" + access_token);
							if (!"".equals(openId) && openId != null) {
								getUserInfo(context, access_token,openId);
							} else {
								Toast.makeText(context, "openId获取失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// A failed request ends quietly, with no toast and no broadcast.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		mQueue.add(jsonObjectRequest);
	}

	// 通过openId访问
	public void getUserInfo(final Context context,
			final String access_token, final String openId) {
		RequestQueue mQueue = Volley.newRequestQueue(context);
		// Only the token and openid from the exchange are sent, and the reply body is not read
		// below.
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
				+ access_token + "&openid=" + openId;
		Log.d("getWXOPENID", url);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							if (!"".equals(openId) && openId != null) {
								// The cast to WXEntryActivity further down holds only because
								// getOpenId passes this activity as the context.
								Intent i = new Intent("wxlogin");
								i.setPackage(getPackageName());
								i.putExtra("openId", openId);
								i.putExtra("access_token", access_token);
								LocalBroadcastManager.getInstance(context).sendBroadcast(i);
								((WXEntryActivity) context).finish();
							} else {
								Toast.makeText(context, "openId获取失败",
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		mQueue.add(jsonObjectRequest);
	}
}
