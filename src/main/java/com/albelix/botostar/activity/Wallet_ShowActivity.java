/*
 * Wallet home screen. It first shows the balance cached on the application's user object, then
 * replaces it with the balance fetched from the server by a Volley JSON request. A progress dialog
 * stays up while that request runs. getUserAmount runs from onCreate and again from every
 * onResume, so a first launch sends two requests in a row. Two tap targets open the recharge
 * screen and the balance-detail list.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;

import org.json.JSONObject;

public class Wallet_ShowActivity extends BaseActivity {

    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.tv_1)
    TextView tv_money;
    @InjectView(R.id.rel_setting1)
    RelativeLayout rel_list;
    @InjectView(R.id.lin_recharge)
    LinearLayout lin_recharge;

    District district;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_purse);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
        getUserAmount();

    }

    private void initViews() {
        title_text.setText("我的钱包");
        // The cached balance stays on screen until a reply passes FilterR, and it remains there if
        // the request fails.
        tv_money.setText(APPlication.getApplication().getUserz().getBalance());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Wallet_ShowActivity.class);
    }

    public void action() {
        lin_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openActivity(Wallet_ShowActivity.this,Wallet_RechargeActivity.class);
            }
        });
        rel_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openActivity(Wallet_ShowActivity.this,Wallet_BalanceActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start too, and again on each return to this screen, for
        // example after a recharge.
        getUserAmount();
    }

    public void getUserAmount(){
        // The dialog uses the same "getUserAmount" tag as the request sent at the end of this
        // method.
        startProgressDialog(APPlication.getApplication().requestQueue, "getUserAmount", "请稍后..",
                false);
        String attrStr = webUtil.getInstance().getUserAmount(getApplicationContext());
        Response.Listener mResultListener = new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply flagged by FilterR closes the dialog and keeps the displayed
                    // balance.
                    if (FilterR.filteErrorData(getApplicationContext(), response)) {
                        stopProgressDialog();
                        return;
                    }
                    // The balance arrives as the reply's "data" value. A missing key throws, which
                    // the catch below swallows, and the old text stays.
                    String account = response.getString("data");
                    tv_money.setText(account);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a normal update or a caught exception, so the dialog is closed in
                // both cases.
                stopProgressDialog();
            }
        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // On a network or server error the dialog is only closed; the displayed balance is
                // left unchanged.
                stopProgressDialog();
            }
        };
        // The null argument is passed in the slot next to the URL; the tag here matches the
        // dialog's tag above.
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getUserAmount", mResultListener, mErrorListener);
    }
}
