/*
 * Shows the security screen that opens from the Other screen. onCreate sets the layout, binds the
 * views, registers with AppManager, sets the title and attaches one click handler. Tapping the
 * password row opens User_EditPasswordActivity, but only when Tools.shouldLogin returns false.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;

public class Info_Other_Safe_Activity extends BaseActivity {



    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.rel_passw)
    RelativeLayout rel_passw;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_safe);
        context=this;
        // Injection follows setContentView so that title_text and rel_passw exist when initViews
        // and action use them.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }
    private void initViews() {
        title_text.setText("其他");

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Info_Other_Safe_Activity.class);
    }

    public  void action()
    {
        rel_passw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          // The login check runs on every tap, not once when the screen opens.
          if (!Tools.shouldLogin(Info_Other_Safe_Activity.this))
              IntentUtils.openActivity(Info_Other_Safe_Activity.this, User_EditPasswordActivity.class);
            }
        });
    }
}
