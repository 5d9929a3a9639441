/*
 * First step of choosing a car: the user types a plate number. When the number passes the check,
 * it is stored uppercase as the code of a new OrderCarType, which is handed to
 * Order_CarSelect2Activity under the "orderCarType" extra. Views are bound in onCreate before the
 * click listener is attached.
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
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class Order_CarSelect1Activity extends BaseActivity {

    private Context context;
    List<OrderCarType> list = new ArrayList<>();
    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.btn_next)
    Button btn_next;

    @InjectView(R.id.et_car)
    EditText et_car;// 车牌号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_car_select1);
        context = this;
        // Must follow setContentView, because binding looks the views up in the layout just set.
        // Must precede initViews and action, which use the bound fields.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        title_text.setText("车牌号");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Order_CarSelect1Activity.class);
    }


    public void action() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the trimmed text, so surrounding spaces neither fail it nor
                // reach the stored code.
                if(!Tools.isCarNumberValid(et_car.getText().toString().trim())){
                    showShortToast("请输入正确的车牌号");
                } else {
                    Bundle b = new Bundle();
                    OrderCarType orderCarType = new OrderCarType();
                    // Trimmed and then uppercased, so an input of " ab123 " is stored as "AB123".
                    orderCarType.setCode(et_car.getText().toString().trim().toUpperCase());
                    b.putSerializable("orderCarType", orderCarType);
                    IntentUtils.openActivity(Order_CarSelect1Activity.this, Order_CarSelect2Activity.class, b, 0);
                    b.clear();
                }
            }
        });
    }

}
