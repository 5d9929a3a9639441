/*
 * Second step of password recovery: it takes the phone number and verification code handed over by
 * the first step, lets the user type a new password, and submits it. The password is checked for
 * length, wrapped in two Base64 passes around the phone number, and sent with mode "2" through
 * webUtil.getPass. On success, both recovery screens are closed through AppManager, which tracks
 * this activity from onCreate until onDestroy. Server error codes are mapped to toasts.
 */
package com.albelix.botostar.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.albelix.botostar.util.Tools;

import org.json.JSONObject;

public class FindPassWord2Activity extends BaseActivity {
    @InjectView(R.id.et_password)
    EditText et_password;
    @InjectView(R.id.tv_btn)
    TextView tv_btn;
    @InjectView(R.id.btn_login)
    Button sign_in_button;
    public String strPass;
    public String strphone;
    public String strCheck;

    private boolean isPasswordShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd2);
        ButterKnife.inject(this);
        init();
        onaction();
        // Registering with AppManager lets the success path close this screen by its class.
        AppManager.getAppManager().addActivity(this);
    }

    private void onaction() {
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, the label and the transformation together, switching
                // between plain and masked text, then puts the cursor at the end of the entered
                // text.
                if (isPasswordShow) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPasswordShow = false;
                    et_password.setSelection(et_password.getText().toString().length());
                    tv_btn.setText("隐藏密码");
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPasswordShow = true;
                    et_password.setSelection(et_password.getText().toString().length());
                    tv_btn.setText("显示密码");
                }
            }
        });
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strphone comes from the intent, not from a field on this screen, so an invalid
                // number handed over here blocks every submission.
                if (!Tools.isPhoneNumberValid(strphone)) {
                    Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                strPass = et_password.getText().toString();
                // Lengths of five or fewer are refused, so six characters is the shortest password
                // accepted.
                if (strPass.length() <= 5) {
                    Toast.makeText(getApplicationContext(), "请输入大于5位的密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                editPassword(strphone, strCheck, strPass);
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    private void init() {
        // FindPassWordActivity puts both extras under "code" and "phone" when its code check
        // succeeds.
        strCheck = getIntent().getStringExtra("code");
        strphone = getIntent().getStringExtra("phone");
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
        // Counts 60 seconds in 1-second ticks and shows the whole seconds left, e.g. 59500 ms left
        // gives 59500 / 1000 = "59s". tv_btn stays disabled until onFinish.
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
        String encodedPassword = null;
        try {
            // Encodes as Base64(Base64(password bytes) + phone). If encoding throws,
            // encodedPassword stays null and is still passed to getPass.
            encodedPassword = Tools.base64s((Tools.base64s(newPassword.getBytes()) + strphone).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode "2" goes with the encoded password here, while the first step calls the same
        // builder with mode "1" and an empty password.
        String url = webUtil.getInstance().getPass(
                getApplicationContext(), strphone, encodedPassword, strCode, "2");
        webUtil.getInstance().doGetJsonRequest(url, null, "userRegister",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Any status other than 1 is a failure. errorCode 10061 and 10062 get
                            // their own messages and every other code gets the generic one.
                            // optString returns an empty string for a missing code, which falls to
                            // the generic toast.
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
                                Toast.makeText(getApplicationContext(), "修改成功,请重新登录",
                                        Toast.LENGTH_SHORT).show();
                                // Closing both step screens by class takes the user out of the
                                // whole recovery flow after the password changes.
                                AppManager.getAppManager().finishActivity(
                                        FindPassWord2Activity.class);
                                AppManager.getAppManager().finishActivity(
                                        FindPassWordActivity.class);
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
