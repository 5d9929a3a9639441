/*
 * Shows the user's rebate account. onCreate inflates distributor_mine, binds the views with
 * ButterKnife, looks up the pie chart, wires the row taps, and then fetches the account through
 * webUtil while a progress dialog is open. When FilterR does not flag the response, its "data"
 * field is parsed into Accountz. That object fills the level amounts, their sum, the rebate rate
 * text and a two-slice pie chart. The rows open recharge tier choice, the balance list and the
 * share page. Withdrawal opens only once accountz is set, and it passes the account in a Bundle.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Accountz;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.prirevo.piechart.PieChart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的返利页面
 */
public class Distributor_Show_Activity  extends BaseActivity {


    @InjectView(R.id.title)
    TextView title_text;
    private Context context;
    @InjectView(R.id.rel_recharge)
    RelativeLayout rel_recharge;
    @InjectView(R.id.rel_withdraw)
    RelativeLayout rel_withdraw;
    @InjectView(R.id.txt_1)
    TextView tv_price_all;
    @InjectView(R.id.txt_leve1)
    TextView txt_leve1;
    @InjectView(R.id.txt_leve2)
    TextView txt_leve2;

    @InjectView(R.id.rel_blance)
    RelativeLayout rel_blance;
    @InjectView(R.id.rel_setting1)
    RelativeLayout rel_invite;

    @InjectView(R.id.tv_dangwei)
    TextView tv_dangwei;
    @InjectView(R.id.tv_dangwei_shengji)
    TextView tv_dangwei_shengji;


    List<OrderCarType> list = new ArrayList<OrderCarType>();
    private int page = 1;

    //是否还有更多数据
    private boolean hasMore = true;
    /**
     * Found by findViewById in initViews instead of being injected, so the ViewInjector neither
     * sets nor clears it.
     */
    PieChart pie;
    /**
     * Holds the account from the last successful response. It stays null until then, and the
     * withdraw row opens Distributor_Tixian_Activity only once it is set.
     */
    Accountz accountz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distributor_mine);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
        // Runs after initViews and action, so pie and the row listeners exist before the response
        // handler uses pie and sets accountz.
        getUserAccount();
    }


    private void initViews() {
        title_text.setText("我的返利");
        pie = (PieChart)findViewById(R.id.pie);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Distributor_Show_Activity.class);
    }

    public void action(){
        rel_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(accountz==null){
                    return;
                }
                Bundle b = new Bundle();
                b.putSerializable("accountz", accountz);
                // accountz goes in under the key "accountz", and the withdrawal screen reads the
                // account from there. Request code 0 lets a result return here.
                IntentUtils.openActivity(Distributor_Show_Activity.this, Distributor_Tixian_Activity.class, b, 0);
            }
        });
        rel_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openActivity(Distributor_Show_Activity.this,Distributor_Recharge3_Activity.class);
            }
        });
        rel_blance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openActivity(Distributor_Show_Activity.this,Balance_ListActivity.class);
            }
        });
        rel_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.openActivity(Distributor_Show_Activity.this,ShareActivity.class);
            }
        });
    }

    public void  getUserAccount(){
        // Opens a progress dialog under the tag "getUserAccount", the same tag given to the
        // request below. Both the success and the error listener close it first thing.
        startProgressDialog(APPlication.getApplication().requestQueue,"getUserAccount","请稍后..",true);
        String attrStr  = webUtil.getInstance().getUserAccount(this.getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getUserAccount",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        stopProgressDialog();
                        try {
                            // The account is parsed only when filteErrorData returns false. When
                            // it returns true, nothing on screen changes and accountz keeps its
                            // previous value.
                            if (!FilterR.filteErrorData(context, jsonObject)) {
                                // accountz is assigned before any number is parsed. A failure
                                // further down still leaves it set, and that enables the withdraw
                                // row.
                                accountz = JSON.parseObject(jsonObject.getString("data"), Accountz.class);
                                String level1 = accountz.getOnelevel();
                                String level2 = accountz.getTwolevel();
                                // Double.valueOf throws on a null or non-numeric string. The catch
                                // below then swallows it and the views are not filled. Example:
                                // onelevel "12.5" and twolevel "7.5" make tv_price_all show
                                // "20.0", because the sum is a double concatenated to an empty
                                // string.
                                double level1_double = Double.valueOf(level1);
                                double level2_double = Double.valueOf(level2);
                                tv_price_all.setText(""+(level1_double+level2_double));
                                txt_leve1.setText(accountz.getOnelevel());
                                txt_leve2.setText(accountz.getTwolevel());
                                // scale is a fraction shown as a percentage. "0.25" becomes 25.0,
                                // so the text reads 当前返利档位25.0%.
                                tv_dangwei.setText("当前返利档位"+Double.valueOf(accountz.getScale())*100+"%");
                                // The upgrade text only becomes clickable after a successful
                                // response, and it then opens the same tier screen as
                                // rel_recharge.
                                tv_dangwei_shengji.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IntentUtils.openActivity(Distributor_Show_Activity.this, Distributor_Recharge3_Activity.class);
                                    }
                                });
                                // Parses the same level strings again, as floats, into two slices
                                // whose colours follow the same order: level one first, level two
                                // second.
                                pie.initSrc(new float[]{Float.valueOf(level1),Float.valueOf(level2)},new String[]{"#FF6000","#089FDE"},new PieChart.OnItemClickListener() {
                                    @Override
                                    public void click(int position) {
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Any parse or view failure ends here. Views updated before the
                            // failure keep their new values, and those after it keep their old
                            // ones.
                            e.printStackTrace();
                        }

                    }
                },	new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Closing the dialog here means a failed request also clears it. accountz
                        // stays as it was, so before any success the withdraw row still ignores
                        // taps.
                        stopProgressDialog();
                        volleyError.getMessage();
                    }
                });
    }
}
