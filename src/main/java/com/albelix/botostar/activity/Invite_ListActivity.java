/*
 * Shows a wallet screen built on the wallet_purse layout. onCreate binds the views, registers with
 * AppManager, sets the title, reads the "order" extra and attaches two click handlers. The
 * recharge area opens Wallet_RechargeActivity and the list row opens Wallet_BalanceActivity.
 * getInvite fetches from the invite endpoint behind a progress dialog, which is closed on a
 * filtered response, a caught exception, normal completion or a network error.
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
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;

import org.json.JSONObject;

/**
 * 邀请列表
 *
 */
public class Invite_ListActivity extends BaseActivity {



    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;



    private Context context;
    @InjectView(R.id.tv_1)
    TextView tv_money;
    @InjectView(R.id.rel_setting1)
    RelativeLayout rel_list;
    @InjectView(R.id.lin_recharge)
    LinearLayout lin_recharge;
    Order order;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_purse);
        context=this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }
    private void initViews() {
        title_text.setText("我的钱包");
        // Null when the launching intent has no "order" extra.
        order=(Order) getIntent().getSerializableExtra("order");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Invite_ListActivity.class);
    }

    public  void action()
    {
      lin_recharge.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              IntentUtils.openActivity(Invite_ListActivity.this,Wallet_RechargeActivity.class);
          }
      });

     rel_list.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             IntentUtils.openActivity(Invite_ListActivity.this,Wallet_BalanceActivity.class);
         }
     });
    }

    public   void  getInvite()
    {
        // The dialog and the request below share the tag "getInvite".
        startProgressDialog(APPlication.getApplication().requestQueue,"getInvite","请稍后..",false);
        String  url= webUtil.getInstance().getInvite(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(url, null, "getInvite", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The early return skips the stopProgressDialog at the end, so the dialog is
                    // closed here first.
                    if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        stopProgressDialog();
                        return;
                    }
                    JSONObject data=jsonObject.getJSONObject("data");

                } catch (Exception e) {
                    // An exception, for example a JSONException when the response has no "data"
                    // object, is printed and then falls through to close the dialog.
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                String errorInfo=volleyError.getMessage();

                // Network errors also close the dialog, so it never stays open after a failed
                // request.
                stopProgressDialog();

            }
        });
    }
}
