/*
 * Shows the second screen of the distribution sign-up. It inflates distributor_recharge2, binds
 * the title and next button with ButterKnife, and sets the title. The next button forwards to
 * Distributor_Recharge3_Activity, where a tier is chosen. The activity registers itself with
 * AppManager in onCreate and asks AppManager to finish it by class in onDestroy.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入分销第二步
 */
public class Distributor_Recharge2_Activity  extends BaseActivity {
    @InjectView(R.id.title)
    TextView title_text;
    private Context context;
    @InjectView(R.id.btn_next)
    Button btn_next;

    List<OrderCarType> list = new ArrayList<OrderCarType>();
    private int page = 1;

    //是否还有更多数据
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distributor_recharge2);
        context = this;
        // Must follow setContentView so the bound views exist. initViews and action rely on
        // title_text and btn_next being set here.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }


    private void initViews() {
        title_text.setText("加入会员");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Distributor_Recharge2_Activity.class);
    }

    public void action(){
        // The listener only navigates onward and passes no data, so Distributor_Recharge3_Activity
        // starts with no tier chosen.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openActivity(Distributor_Recharge2_Activity.this,Distributor_Recharge3_Activity.class);
            }
        });
    }
}
