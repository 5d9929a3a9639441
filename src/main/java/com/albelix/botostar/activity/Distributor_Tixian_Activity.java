/*
 * Withdrawal screen: it shows the account's commission balance, checks that the amount,
 * card-holder name and card number are filled in, then sends a withdrawal request and reloads the
 * balance when that succeeds. onCreate binds the views, init reads the Accountz passed in the
 * intent, and action wires the button to paytobank. paytobank and getUserAccount each open a
 * progress dialog tagged with the request name and close it in both the success and the error
 * callback. FilterR.filteErrorData decides whether a response counts as an error, and
 * getUserAccount replaces the accountz field with fresh data.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Accountz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.StringUtils;

import org.json.JSONObject;

public class Distributor_Tixian_Activity extends BaseActivity {
    @InjectView(R.id.tv_2)
    TextView tv_account;
    @InjectView(R.id.tv_5)
    EditText tv_code;
    @InjectView(R.id.tv_4)
    EditText tv_name;
    @InjectView(R.id.tv_3)
    EditText tv_money;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.btn_login)
    Button btn_login;

    Context context;
    Accountz accountz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distributor_tixian);
        // Injection must come before init, because init writes to the injected title and balance
        // views.
        ButterKnife.inject(this);
        init();
        action();
    }

    private void init() {
        context = this;
        title_text.setText("提现");
        // The launching intent must carry an Accountz under "accountz", since the next line reads
        // its commission straight away.
        accountz = (Accountz) getIntent().getSerializableExtra("accountz");
        tv_account.setText("¥" + accountz.getCommision());
    }

    private void action() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in field order (amount, name, card number), and the first empty one
                // shows its toast and stops, so at most one message appears per tap.
                if (StringUtils.isEmpty(tv_money.getText().toString())) {
                    showShortToast("提款金额不能为空");
                    return;
                }
                if (StringUtils.isEmpty(tv_name.getText().toString())) {
                    showShortToast("银行卡用户名不能为空");
                    return;
                }
                if (StringUtils.isEmpty(tv_code.getText().toString())) {
                    showShortToast("银行卡号不能为空");
                    return;
                }

                //执行
                paytobank();
            }
        });
    }


    public void paytobank() {
        // The current user must have a bound mobile number before any request is built or sent.
        String mobile = APPlication.getApplication().getUserz().getMobile();
        if (StringUtils.isEmpty(mobile)) {
            showShortToast("请先绑定或手机登录");
            return;
        }
        String money = null, name = null, cardNo = null;
        try {
            money = tv_money.getText().toString();
            name = tv_name.getText().toString();
            cardNo = tv_code.getText().toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog tag "paytobank" is the same tag the request below is sent under.
        startProgressDialog(APPlication.getApplication().requestQueue, "paytobank", "请稍后..", false);
        // webUtil builds the request URL from the three input texts exactly as they were typed.
        String url = webUtil.getInstance().paytobank(getApplicationContext(), money, name, cardNo);
        webUtil.getInstance().doGetJsonRequest(url, null, "paytobank", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                try {
                    // A false result from filteErrorData means the response passed, and only then
                    // are the success toast and the balance reload run.
                    if (!FilterR.filteErrorData(context, response)) {
                        showShortToast("提现成功");
                        getUserAccount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                String err = error.getMessage();
            }
        });
    }


    /**
     * Fetches the current account, parses its "data" member into a new Accountz and shows that
     * commission. If parsing throws, the exception is caught and the balance already on screen
     * stays.
     */
    public void getUserAccount() {
        startProgressDialog(APPlication.getApplication().requestQueue, "getUserAccount", "请稍后..", true);
        String url = webUtil.getInstance().getUserAccount(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(url, null, "getUserAccount", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                try {
                    if (!FilterR.filteErrorData(context, response)) {
                        accountz = JSON.parseObject(response.getString("data"), Accountz.class);
                        tv_account.setText("¥" + accountz.getCommision());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                String err = error.getMessage();

            }
        });
    }
}
