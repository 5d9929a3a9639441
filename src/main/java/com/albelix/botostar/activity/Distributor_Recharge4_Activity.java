/*
 * Shows a screen built from distributor_recharge4 with the title "选择档位". onCreate binds the title
 * and next button through ButterKnife, sets the title, and attaches the button listener in action.
 * The activity registers with AppManager on create, and onDestroy asks AppManager to finish it by
 * class.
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

import java.util.ArrayList;
import java.util.List;

public class Distributor_Recharge4_Activity  extends BaseActivity {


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
        setContentView(R.layout.distributor_recharge4);
        context = this;
        // Must run after setContentView, because initViews and action use title_text and btn_next
        // straight away.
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
        // Matches the addActivity call in onCreate, so AppManager's list does not keep this screen
        // after it is destroyed.
        AppManager.getAppManager().finishActivity(Distributor_Recharge4_Activity.class);
    }

    public void action(){
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
