/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, and
 * submits the code for checking. getCode validates the number, asks webUtil to send the code and,
 * once the server accepts, starts a 60-second countdown on the send text. The submit button
 * validates the number again and calls editPassword, which sends the code through getPass with
 * mode "1" and an empty password. When the server accepts, the phone and code are passed to
 * FindPassWord2Activity, which sets the new password. AppManager tracks this activity between
 * onCreate and onDestroy so the second step can close it.
 */
package com.albelix.botostar.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.R;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;

import org.json.JSONObject;

public class FindPassWordActivity extends BaseActivity {
    @InjectView(R.id.et_phone)
    EditText et_phone;
    @InjectView(R.id.et_check)
    EditText et_check;
    @InjectView(R.id.tv_btn)
    TextView tv_btn;
    @InjectView(R.id.sign_in_button)
    Button sign_in_button;
    public String strphone;
    public String strCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd1);
        ButterKnife.inject(this);
        init();
        onaction();
        AppManager.getAppManager().addActivity(this);
    }

    private void onaction() {
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown runs the send text is disabled, so another code cannot be
                // requested until it finishes.
                getCode();
            }
        });
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone and code are stored in fields as well as passed on, because the
                // success callback reads the fields to build the next screen's extras.
                strphone = et_phone.getText().toString();
                if (!Tools.isPhoneNumberValid(strphone)) {
                    Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                strCheck = et_check.getText().toString();
                // The empty third argument is not used by editPassword, which puts an empty
                // password into the URL itself.
                editPassword(strphone, strCheck, "");
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    private void init() {
        /**
         * 头部设置.
         */
        TextView tv_back = (TextView) findViewById(R.id.back);
        tv_back.setVisibility(View.INVISIBLE);
        findViewById(R.id.line).setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("找回密码");
    }

    /**
     * Description:开启倒计时.
     */
    public void initTimeClock() {
        // With 30400 ms left the text reads "30s"; when the countdown finishes the text is enabled
        // again and shows "重发" (resend).
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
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

        };
        timer.start();
    }

    /**
     * @param strphone   手机号码
     * @param strCode    验证码
     * @param newPassword 新密码
     */
    public void editPassword(final String strphone, final String strCode, String newPassword) {
        // Mode "1" is sent with the phone, an empty password and the code, and a status of 1 in
        // reply is what opens the second step.
        String url = webUtil.getInstance().getPass(
                getApplicationContext(), strphone, "", strCode, "1");
        webUtil.getInstance().doGetJsonRequest(url, null, "userRegister",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            if (response.optInt("status") != 1) {
                                String error = response.optString("errorCode");
                                if (error.equals("10061"))
                                    Toast.makeText(getApplicationContext(),
                                            "验证码不正确", Toast.LENGTH_SHORT).show();
                                else if (error.equals("10062"))
                                    Toast.makeText(getApplicationContext(),
                                            "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getApplicationContext(),
                                            "密码修改失败", Toast.LENGTH_SHORT).show();

                            } else {
                                Bundle b = new Bundle();
                                // Reads the activity fields set when submit was tapped; a getCode
                                // call in the meantime rewrites strphone from the phone field.
                                b.putString("code", FindPassWordActivity.this.strCheck);
                                b.putString("phone", FindPassWordActivity.this.strphone);
                                // FindPassWord2Activity closes this class through AppManager after
                                // a successful reset.
                                IntentUtils.openActivity(FindPassWordActivity.this, FindPassWord2Activity.class, b, 0);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String err = error.getMessage();

                    }
                });
    }

    /**
     * Description:获取验证码
     */
    public void getCode() {
        // getCode reads the phone field itself, so it does not depend on submit having been
        // tapped. An invalid number stops before any request is made.
        strphone = et_phone.getText().toString();
        if (!Tools.isPhoneNumberValid(strphone)) {
            Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = webUtil.getInstance().getCode(getApplicationContext(),
                strphone);
        webUtil.getInstance().doGetJsonRequest(url, null, "sendSMS",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            if (response.optInt("status") != 1) {
                                String error = response.optString("errorCode");

                                // 10001 and 10003 get specific toasts and any other code the
                                // generic one; these codes are separate from the ones editPassword
                                // maps.
                                if (error.equals("10001"))
                                    Toast.makeText(getApplicationContext(),
                                            "错误手机号", Toast.LENGTH_SHORT).show();
                                else if (error.equals("10003"))
                                    Toast.makeText(getApplicationContext(),
                                            "手机已注册", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getApplicationContext(),
                                            "其他错误", Toast.LENGTH_SHORT).show();

                            } else {
                                // The countdown starts only after the server accepts the send, so
                                // a failed send leaves the send text usable.
                                initTimeClock();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String err = error.getMessage();

                    }
                });
    }

}
