/*
 * Shows the step-by-step progress of a shop order passed in the intent, and offers a button that
 * phones a fixed number. onCreate binds the views and registers the screen with AppManager. It
 * then calls initViews, which fills the code, shipping and payment texts from the Order and
 * decides which steps are highlighted or hidden, and action, which wires the call button. Step
 * highlighting goes through showPhase, which first clears every step with setAllSelect.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.StringUtils;

public class Info_Order_Detail_Progress_Activity_Shop extends BaseActivity{

    @InjectView(R.id.rel_1)
    LinearLayout rel_1;
    @InjectView(R.id.rel_2)
    RelativeLayout rel_2;
    @InjectView(R.id.rel_3)
    LinearLayout rel_3;
    @InjectView(R.id.rel_4)
    RelativeLayout rel_4;
    @InjectView(R.id.rel_5)
    RelativeLayout rel_5;
    @InjectView(R.id.tv1)
    TextView tv1;
    @InjectView(R.id.tv1_code)
    TextView tv1_code;
    @InjectView(R.id.tv_3)
    TextView tv_3;
    @InjectView(R.id.tv3_code)
    TextView tv3_code;
    @InjectView(R.id.btn_next)
    Button btn_next;

    /**
     * Read from the "order" serializable extra in initViews; every later read assumes it is
     * non-null.
     */
    Order order;

    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;



    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_order_detail_progress_shop);
        context=this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);

        initViews();
        action();

    }

    /**
     * A clas of "2" switches each label to redemption wording (redemption code, redeemed) in place
     * of order number, shipped-with-courier and tracking number. A text is set only when its
     * source field is non-empty; otherwise the layout's default text stays.
     */
    private void initViews() {
        title_text.setText("订单状态");

        order=(Order)getIntent().getSerializableExtra("order");
        if(!StringUtils.isEmpty(order.getOrdersn())){
            if(order.getClas().equals("2")){
                tv1_code.setText("兑换码:"+order.getOrdersn());
            }else{
                tv1_code.setText("订单编号:"+order.getOrdersn());
            }
        }

        if(!StringUtils.isEmpty(order.getExpname())){
            if(order.getClas().equals("2")) {
                tv_3.setText("已兑换");
            }else {
                tv_3.setText("3.已发货," + order.getExpname());
            }

        }
        if(!StringUtils.isEmpty(order.getExpcode())){
            if(order.getClas().equals("2")) {
                tv3_code.setText("兑换码:"+order.getExpcode());
            }else{
                tv3_code.setText("快递单号:"+order.getExpcode());
            }
        }

        // Status "1" means paid. With no phase, only step one is highlighted and steps two to five
        // are hidden. Otherwise the phase string is parsed with Integer.valueOf, which throws
        // NumberFormatException on non-numeric text.
        if(order.getStatus().equals("1")){
            tv1.setText("1.已付款");
            if(StringUtils.isEmpty(order.getPhase())){
                rel_1.setSelected(true);
                rel_2.setVisibility(View.GONE);
                rel_3.setVisibility(View.GONE);
                rel_4.setVisibility(View.GONE);
                rel_5.setVisibility(View.GONE);
            }else{
                showPhase(Integer.valueOf(order.getPhase()));
            }
        }else{
            // Any status other than "1" is shown as awaiting payment, with only the first step
            // visible and highlighted.
            tv1.setText("1.待付款");
            rel_1.setSelected(true);
            rel_2.setVisibility(View.GONE);
            rel_3.setVisibility(View.GONE);
            rel_4.setVisibility(View.GONE);
            rel_5.setVisibility(View.GONE);

        }



    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    public void action(){
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly without showing the dialer. Without CALL_PHONE the
                // permission is asked for and no call is started.
                Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"0000000000"));
                if (ActivityCompat.checkSelfPermission(Info_Order_Detail_Progress_Activity_Shop.this,android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Info_Order_Detail_Progress_Activity_Shop.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(intent);
            }
        });
    }




    /**
     * Each case only hides later steps and never sets a view back to visible. Example: phase 1
     * deselects all five rows, selects rel_3, hides rel_4 and rel_5, and leaves rel_2 as laid out.
     * Phase 2 selects rel_5 and hides nothing. Any other value leaves every row deselected.
     */
    public void showPhase(int phase){
        setAllSelect();
        switch (phase){
            case 0:
                rel_2.setSelected(true);
                rel_3.setVisibility(View.GONE);
                rel_4.setVisibility(View.GONE);
                rel_5.setVisibility(View.GONE);
                break;
            case 1:
                rel_3.setSelected(true);
                rel_4.setVisibility(View.GONE);
                rel_5.setVisibility(View.GONE);
                break;
            case 2:
                rel_5.setSelected(true);
                break;
        }
    }

    /**
     * Clears the selected state of all five rows, so only the row chosen afterwards is
     * highlighted.
     */
    public void setAllSelect(){
        rel_1.setSelected(false);
        rel_2.setSelected(false);
        rel_3.setSelected(false);
        rel_4.setSelected(false);
        rel_5.setSelected(false);
    }


}
