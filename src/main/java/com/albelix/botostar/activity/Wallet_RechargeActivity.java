/*
 * Collects a recharge amount and opens Order_PayActivity for it. On tapping next, the trimmed text
 * is checked for emptiness. A new Order is then built with today's date and that amount, and it is
 * passed with the category "recharge" in a Bundle. An empty entry shows a toast and stays on this
 * screen.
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

import com.albelix.botostar.R;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

public class Wallet_RechargeActivity extends BaseActivity {

    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.et_money)
    EditText et_money;

    @InjectView(R.id.btn_next)
    Button btn_next;
	private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_recharge);
        context = this;
        // Injection precedes initViews and action, both of which use the injected views.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        title_text.setText("充值");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Wallet_RechargeActivity.class);
    }
    public void action() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness after trimming is checked; for example, "  " is rejected, while "
                // 12 " becomes "12". The text is passed on as a string without numeric parsing.
                if(StringUtils.isEmpty(et_money.getText().toString().trim())){
                    showShortToast("请输入充值金额");
                }else {
                    Bundle b=new Bundle();
                    Order order = new Order();
                    order.setAddtime(Tools.getToday());
                    order.setTotal_fee(et_money.getText().toString().trim());
                    b.putSerializable("order",order);
                    // The category string travels with the order under the key "categ".
                    b.putString("categ","recharge");
                    IntentUtils.openActivity(Wallet_RechargeActivity.this,Order_PayActivity.class, b, 0);
                    b.clear();
                }

            }
        });
    }
}
