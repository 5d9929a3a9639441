/*
 * Lets the user pick one of seven recharge tiers and go on to payment. onCreate inflates
 * distributor_recharge3, binds the views and wires the listeners in action. Tapping a row first
 * clears the selection on all rows through setAllSelect, then marks that row and stores its amount
 * in price. The next button refuses to go on while price is null. Otherwise it puts an Order
 * carrying today's date and that amount into a Bundle, together with the category "recharge", and
 * opens Order_PayActivity.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入分销第三步
 */
public class Distributor_Recharge3_Activity  extends BaseActivity {
    @InjectView(R.id.title)
    TextView title_text;
    private Context context;
    @InjectView(R.id.btn_next)
    Button btn_next;

    /**
     * The seven tier rows. The selected state set on them is the only visual record of the choice,
     * and price must match whichever row is selected.
     */
    @InjectView(R.id.rel_1)
    RelativeLayout rel_1;
    @InjectView(R.id.rel_2)
    RelativeLayout rel_2;
    @InjectView(R.id.rel_3)
    RelativeLayout rel_3;
    @InjectView(R.id.rel_4)
    RelativeLayout rel_4;
    @InjectView(R.id.rel_5)
    RelativeLayout rel_5;
    @InjectView(R.id.rel_6)
    RelativeLayout rel_6;
    @InjectView(R.id.rel_7)
    RelativeLayout rel_7;

    List<OrderCarType> list = new ArrayList<OrderCarType>();
    private int page = 1;

    //是否还有更多数据
    private boolean hasMore = true;

    /**
     * Amount of the selected tier, kept as a decimal string. It is null until a row is tapped and
     * is overwritten on each later tap, never reset to null.
     */
    String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distributor_recharge3);
        context = this;
        // Binding has to run after setContentView and before action, which dereferences every rel
        // field and btn_next.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }


    private void initViews() {
        title_text.setText("选择档位");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Distributor_Recharge3_Activity.class);
    }

    /**
     * Every row listener follows the same pattern: clear all rows, select itself, then set price.
     * Tapping rel_2 and then rel_5 leaves only rel_5 selected and price at "2000". Tapping the
     * same row twice leaves it selected with the same price.
     */
    public void action(){
        rel_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first is what keeps at most one row selected; without it an earlier row
                // would stay highlighted while price followed only the last tap.
                setAllSelect();
                rel_1.setSelected(true);
                price = "100";
            }
        });
        rel_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
                rel_2.setSelected(true);
                price = "300";
            }
        });
        rel_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
                rel_3.setSelected(true);
                price = "500";
            }
        });
        rel_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
                rel_4.setSelected(true);
                price = "1000";
            }
        });
        rel_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
                rel_5.setSelected(true);
                price = "2000";
            }
        });
        rel_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
                rel_6.setSelected(true);
                price = "5000";
            }
        });
        rel_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelect();
                rel_7.setSelected(true);
                price = "10000";
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packs an Order with today's date and the chosen price, plus categ "recharge",
                // and opens Order_PayActivity. With no tier tapped it asks for one.
                if(price==null){
                    showShortToast("请选择档位");
                    return;
                }
                // The Order carries only the date and total_fee; Order_PayActivity reads it under
                // the key "order" and the category under "categ". Opening with request code 0 lets
                // a result come back to this activity.
                Bundle b = new Bundle();
                Order order = new Order();
                order.setAddtime(Tools.getToday());
                order.setTotal_fee(price);
                b.putSerializable("order",order);
                b.putString("categ","recharge");
                IntentUtils.openActivity(Distributor_Recharge3_Activity.this, Order_PayActivity.class, b, 0);
                b.clear();
            }
        });
    }

    /**
     * Turns off the selected state on all seven rows. It does not touch price, so callers must set
     * price themselves after selecting a row.
     */
    public void setAllSelect(){
        rel_1.setSelected(false);
        rel_2.setSelected(false);
        rel_3.setSelected(false);
        rel_4.setSelected(false);
        rel_5.setSelected(false);
        rel_6.setSelected(false);
        rel_7.setSelected(false);
    }
}
