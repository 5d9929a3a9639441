/*
 * Shows the first screen of the distribution sign-up. It inflates distributor_recharge1, binds the
 * title and next button through ButterKnife, and sets the title text. The next button opens
 * Distributor_Recharge2_Activity. onCreate registers the activity with AppManager, and onDestroy
 * asks AppManager to finish it by class.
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
 * 加入分销第一步
 */
public class Distributor_Recharge1_Activity  extends BaseActivity {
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
        setContentView(R.layout.distributor_recharge1);
        context = this;
        // inject must come after setContentView, because the lookup searches the inflated layout.
        // initViews and action come after it because they dereference the bound fields.
        ButterKnife.inject(this);
        // Pairs with the finishActivity call in onDestroy, so AppManager's record of this screen
        // is added on create and dropped on destroy.
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }


    private void initViews() {
        title_text.setText("会员分销");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Distributor_Recharge1_Activity.class);
    }

    public void action(){
        // Each tap starts Distributor_Recharge2_Activity, and this screen stays on the back stack.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            IntentUtils.openActivity(Distributor_Recharge1_Activity.this,Distributor_Recharge2_Activity.class);
            }
        });
    }
}
