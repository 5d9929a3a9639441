/*
 * Runs a login screen with two switchable panels, phone-and-password login and SMS registration,
 * plus WeChat sign-in. onCreate binds the views, shows the login panel, wires the listeners,
 * refills saved credentials, creates the WeChat API and registers a local broadcast receiver.
 * Phone login and the WeChat path both end in login. When FilterR.filteErrorData returns false on
 * the response, login stores the parsed Userz on the application, signs in to the Umeng community
 * and finishes. The WeChat path takes two steps: a tv_wx click sends an auth request, and a later
 * "wxlogin" broadcast carrying openId and access_token triggers login.
 */
package com.albelix.botostar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.PreferencesUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.view.shareview.ShareUtil;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_password)
    EditText et_password;
    @InjectView(R.id.tv_find_password)
    TextView tv_find_password;
    @InjectView(R.id.btn_login)
    TextView btn_login;
    @InjectView(R.id.tv_regist)
    TextView tv_regist;
    @InjectView(R.id.rel_select_regist)
    RelativeLayout rel_select_regist;
    @InjectView(R.id.rel_select_login)
    RelativeLayout rel_select_login;
    @InjectView(R.id.lin_login)
    LinearLayout lin_login;
    @InjectView(R.id.lin_regist)
    LinearLayout lin_regist;
    @InjectView(R.id.btn_regist)
    Button btn_regist;
    @InjectView(R.id.register_phone)
    EditText register_phone;
    @InjectView(R.id.register_password)
    EditText register_password;
    @InjectView(R.id.register_check)
    EditText register_check;
    @InjectView(R.id.tv_btn)
    TextView tv_btn;
    @InjectView(R.id.tv_wx)
    TextView tv_wx;
    /**
     * Created in initThridPart and read only by the tv_wx click handler, so it has to be set
     * before that click can happen.
     */
    private IWXAPI wxApi;

    /**
     * Holds this activity. login's response handler passes it to FilterR, and the WeChat checks
     * use it for toasts.
     */
    private Context context;
    /**
     * Shared by the register button and getCode. Both read register_phone into strphone, so
     * whichever runs last leaves its value.
     */
    String strphone, strCheck, strPass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // Must follow setContentView, because the injector looks the ids up in the layout just
        // set. Every later step in onCreate touches injected views.
        ButterKnife.inject(this);
        init();
        action();
        initPwd();
        initThridPart();
        thirdLoginAction();
        registerMainBroadcastReceiver();
        AppManager.getAppManager().addActivity(this);
    }


    /**
     * The two tab handlers keep a single invariant: exactly one tab is selected and only its panel
     * is visible.
     */
    private void action() {

        tv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.openActivity(LoginActivity.this, RegisterActivity.class);
            }
        });
        rel_select_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_select_login.setSelected(true);
                rel_select_regist.setSelected(false);
                lin_login.setVisibility(View.VISIBLE);
                lin_regist.setVisibility(View.GONE);
            }
        });
        rel_select_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_select_login.setSelected(false);
                rel_select_regist.setSelected(true);
                lin_login.setVisibility(View.GONE);
                lin_regist.setVisibility(View.VISIBLE);
            }
        });
        // Reads the three registration fields and passes them in register's (password, code,
        // mobile) order, which differs from their order on screen.
        btn_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strphone = register_phone.getText().toString();
                strCheck = register_check.getText().toString();
                strPass = register_password.getText().toString();
                register(strPass, strCheck, strphone);
            }
        });
        // Requests the SMS code and then starts the 60-second countdown on the same button.
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
                initTimeClock();
            }
        });
    }

    /**
     * 初始化用户名密码,从PreferencesUtils中取得
     */
    private void initPwd(){
        // Reloads the "username" and "pwd" keys that login writes after a successful phone login.
        // If reading fails, the stack trace is printed and the fields keep whatever they held.
        try {
            et_phone.setText(PreferencesUtils.getString(getApplicationContext(), "username"));
            et_password.setText(PreferencesUtils.getString(getApplicationContext(), "pwd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered with the same LocalBroadcastManager.
        if (mainBroadcast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mainBroadcast);
        }
        // Pairs with addActivity in onCreate, so AppManager stops tracking this screen.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Initial state is the login tab: selected, with its panel shown and the registration panel
     * hidden.
     */
    private void init() {
        rel_select_login.setSelected(true);
        lin_login.setVisibility(View.VISIBLE);
        lin_regist.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_login)
    public void btn_login() {
        String strPhone = et_phone.getText().toString();
        // The phone number is checked first, so an invalid number shows a toast without the
        // password being examined.
        if (!Tools.isPhoneNumberValid(strPhone)) {
            Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else {
            String strPwd = et_password.getText().toString();
            // Passwords shorter than 6 characters are rejected: "abc12" (5) gets a toast, while
            // "abc123" (6) proceeds.
            if (strPwd.length() < 6) {
                Toast.makeText(getApplicationContext(), "密码应该大于6位", Toast.LENGTH_SHORT).show();
            } else {
                // A phone login has no third-party token, so it passes null there and uses the
                // device id as device_token.
                login(strPhone,strPwd,Constant.form_phone,null,Tools.getDeviceId(getApplicationContext()));
            }
        }
    }

    @OnClick(R.id.tv_find_password)
    public void tv_find_password() {
        // Opens the password recovery screen with an empty extras bundle.
        Bundle b = new Bundle();
        Intent intent = new Intent(this, FindPassWordActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }



    /********   登录请求    *********/
    public void login(final String account, final String password, final String form, final String token, final String device_token) {
        startProgressDialog(APPlication.getApplication().requestQueue, "login", "正在登录,请稍后", false);
        String pwd = password;
        try {
            // Only phone logins encode the password. It is base64s of the password bytes, followed
            // by the account, encoded with base64s again. For password "123456" and account
            // "13800000000", the outer call encodes base64s("123456") + "13800000000". If encoding
            // throws, pwd stays the raw password.
            if (Constant.form_phone==form) {
                pwd=Tools.base64s((Tools.base64s(password.getBytes())+account).getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String attrStr = webUtil.getInstance().login(getApplicationContext(), account, pwd, form, token, device_token);
        // The request is tagged "userLogin". The progress dialog opened above is closed in both
        // the success and the error listener.
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "userLogin", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                stopProgressDialog();
                try {
                    if (!FilterR.filteErrorData(context, jsonObject)) {
                        // Phone logins save the account and the raw password, not the encoded one,
                        // which is what initPwd puts back into the fields next time.
                        if (form.equals(Constant.form_phone)) {
                            PreferencesUtils.putString(getApplicationContext(), "username", account);
                            PreferencesUtils.putString(getApplicationContext(), "pwd", password);
                        }
                        // The user object comes from the "data" member, and the session id from
                        // the top-level "sessionId" member. The password stored on it is the raw
                        // argument, which is null for a WeChat login.
                        Userz userz = JSON.parseObject(jsonObject.getString("data"), Userz.class);
                        userz.setSessionId(jsonObject.getString("sessionId"));
                        userz.setPassword(password);
                        APPlication.getApplication().setUserz(userz);
                        // Runs after setUserz because wsqLogin reads the user from the
                        // application. Any exception in this block is printed and the screen stays
                        // open.
                        wsqLogin();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
                volleyError.getMessage();
            }
        });
    }

    public LoginListener sLoginListener;

    public void initTimeClock() {
        // Counts down 60 seconds with one tick per second. Each tick disables the button and shows
        // the whole seconds left, so 59000 ms shows "59s". onFinish re-enables the button and sets
        // the resend label.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_btn.setEnabled(false);
                tv_btn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_btn.setEnabled(true);
                tv_btn.setText("重发");
            }
        }.start();
    }


    public void register(final String password, String code, String mobile) {
        String pwdz=null;
        try {
            // Uses the same double encoding as phone login, but always. If it throws, pwdz stays
            // null and null is what gets sent.
            pwdz=Tools.base64s((Tools.base64s(password.getBytes())+mobile).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String attrStr = webUtil.getInstance().register(getApplicationContext(), mobile, pwdz, code, Tools.getDeviceId(getApplicationContext()), null);
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "userRegister", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // On success the user is stored on the application, but unlike login this
                    // neither calls wsqLogin nor finishes, so the activity stays open.
                    if (!FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        Userz userz = JSON.parseObject(jsonObject.getString("data"), Userz.class);
                        userz.setSessionId(jsonObject.getString("sessionId"));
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


    protected void wsqLogin() {
        // Builds the community user from the stored Userz. The id is its uid, and the name is
        // nickname, "_" and uid, so nickname "abc" with uid "42" gives "abc_42".
        CommUser loginedUser = new CommUser(APPlication.getApplication().getUserz().getUid());
        //登录到友盟服务器，传入头像url和昵称
        loginedUser.name = APPlication.getApplication().getUserz().getNickname() + "_" + APPlication.getApplication().getUserz().getUid();
        loginedUser.iconUrl = Tools.parseHeadJsonMutil(APPlication.getApplication().getUserz().getAvatar(), 1);
        loginedUser.source = Source.SELF_ACCOUNT;// 自有账号系统的用户
        // Both listener callbacks are empty, so the result of the community login does not reach
        // this screen.
        APPlication.getApplication().getCommSDK().loginToUmengServer(getApplicationContext(), loginedUser, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int i, CommUser commUser) {
            }
        });
    }

    public void getCode() {
        strphone = register_phone.getText().toString();
        // Validates the registration phone field, not the login one, before any request is made.
        if (!Tools.isPhoneNumberValid(strphone)) {
            Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else {
            String attrStr = webUtil.getInstance().getCode(getApplicationContext(), strphone);
            webUtil.getInstance().doGetJsonRequest(attrStr, null, "sendSMS", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // optInt yields 0 when "status" is missing, so a missing status is treated
                        // as a failure. Status 1 shows nothing.
                        if (jsonObject.optInt("status") != 1) {
                            String errorCode = jsonObject.optString("errorCode");
                            // A missing errorCode comes back as an empty string from optString and
                            // falls through to the last, general toast.
                            if (errorCode.equals("10001")) {
                                Toast.makeText(getApplicationContext(), "错误手机号", Toast.LENGTH_SHORT).show();
                            } else if (errorCode.equals("10003")) {
                                Toast.makeText(getApplicationContext(), "手机已注册", Toast.LENGTH_SHORT).show();
                            } else {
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

    /***
     * 第三方登录部分
     ***/

    public String openType;

    public void thirdLoginAction() {
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops with a toast when the client is not installed, before its supported API
                // level is queried.
                boolean isWXAppInstalled = wxApi.isWXAppInstalled();
                if (!isWXAppInstalled) {
                    Toast.makeText(context, "请先安装并登录微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                int wxSdkVersion = wxApi.getWXAppSupportAPI();

                boolean isPaySupported = false;
                // 微信客户端支持的最低 API 版本
                if (wxSdkVersion >= 570425345) {
                    isPaySupported = true;
                }
                if (!isPaySupported) {
                    Toast.makeText(context, "请使用最新版本微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks for the user-info scope with a fixed state string. The result is not
                // returned here; it comes back later as the "wxlogin" broadcast handled by
                // mainBroadcast.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_music";
                wxApi.sendReq(req);
            }
        });
    }

    public void initThridPart() {
        // Uses the application context and ShareUtil.wxAppID. onCreate calls this before
        // thirdLoginAction wires the click that uses wxApi.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), ShareUtil.wxAppID, true);
    }

    public void registerMainBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Only the "wxlogin" action is accepted, which matches the single check in mainBroadcast.
        myIntentFilter.addAction("wxlogin");
        //注册广播 (in-app only: WXEntryActivity sends it through the same LocalBroadcastManager)
        LocalBroadcastManager.getInstance(this).registerReceiver(mainBroadcast, myIntentFilter);
    }

    /**
     * Initialized with the instance, so it already exists when onCreate registers it and when
     * onDestroy unregisters it.
     */
    private BroadcastReceiver mainBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wxlogin")) {
                String openId = intent.getStringExtra("openId");
                String access_token = intent.getStringExtra("access_token");
                // The openId is the account and the access token fills the token slot, with a null
                // password and form_wx as the form, then the same login request runs.
                login(openId,null,Constant.form_wx,access_token, Tools.getDeviceId(getApplicationContext()));
            }
        }
    };
}
