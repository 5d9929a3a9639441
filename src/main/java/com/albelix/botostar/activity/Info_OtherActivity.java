/*
 * Runs the "Other" settings screen. onCreate inflates the layout, binds views through ButterKnife,
 * registers with AppManager, reads the "order" extra and wires the click handlers. Each handler
 * does one job: dial a fixed number, open the safety screen for a logged-in user, clear the
 * internal cache, or log out. Logging out replaces the app's user with a new Userz, clears the
 * community user cache and finishes the screen. doorTime sends a GET through webUtil behind a
 * progress dialog and closes that dialog on a filtered response, a caught exception, normal
 * completion or a network error.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.DataCleanManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.umeng.comm.core.utils.CommonUtils;

import org.json.JSONObject;

public class Info_OtherActivity extends BaseActivity {



    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.tv_setting2)
    TextView tv_setting2;
    @InjectView(R.id.tv_setting3)
    TextView tv_setting3;
    @InjectView(R.id.tv_setting1)
    TextView tv_setting1;
    @InjectView(R.id.btn_next)
    Button btn_next;
    private Context context;
    /**
     * Serializable order passed in the "order" extra; it is null when the launching intent carries
     * no such extra.
     */
    Order order;
    District district;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other);
        context=this;
        // Injection must follow setContentView because the views are looked up in the inflated
        // layout; initViews and action then depend on the fields being non-null.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }
    private void initViews() {
        title_text.setText("其他");
        order=(Order) getIntent().getSerializableExtra("order");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands this class to AppManager on destroy, the counterpart of the addActivity
        // registration made in onCreate.
        AppManager.getAppManager().finishActivity(Info_OtherActivity.class);
    }

    public  void action()
    {
        //其他中打电话框
        tv_setting3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.callPhone(Info_OtherActivity.this, "4000000000");
            }
        });

        //其他中安全中心
        tv_setting1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The safety screen opens only when Tools.shouldLogin returns false; when it
                // returns true, nothing else happens here.
                if (!Tools.shouldLogin(Info_OtherActivity.this))
                    IntentUtils.openActivity(Info_OtherActivity.this, Info_Other_Safe_Activity.class);
            }
        });

        //其他中清除缓存
        tv_setting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortToast("清除成功");
                DataCleanManager.cleanInternalCache(getApplicationContext());
            }
        });
        //其他中退出登录
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout replaces the application's user with a newly constructed Userz rather
                // than null, then ends the community SDK session and clears its cached user before
                // closing this screen.
                APPlication.getApplication().setUserz(new Userz());
                CommonUtils.logout();
                CommonUtils.cleanCurrentUserCache(getApplicationContext());
                finish();
            }
        });
    }



    public   void  doorTime()
    {
        // The progress dialog opens before the request is sent and uses the shared request queue
        // and the same "doorTime" tag that the request is given.
        startProgressDialog(APPlication.getApplication().requestQueue,"doorTime","请稍后..",false);
        String  url= webUtil.getInstance().doorTime(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(url, null, "doorTime", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // filteErrorData returns true for a response to reject. The dialog is closed
                    // before the early return because the return skips the stopProgressDialog at
                    // the end.
                    if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        stopProgressDialog();
                        return;
                    }
                    JSONObject data=jsonObject.getJSONObject("data");


                } catch (Exception e) {
                    // A parse failure, such as a missing "data" object making getJSONObject throw,
                    // is printed, and control still reaches stopProgressDialog.
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                String errorInfo=volleyError.getMessage();

                // The error path closes the dialog as well, so it does not stay open after a
                // failed request.
                stopProgressDialog();

            }
        });
    }
}
