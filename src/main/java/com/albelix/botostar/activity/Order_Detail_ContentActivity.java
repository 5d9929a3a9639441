/*
 * Shows a confirmation screen for a home-service order and sends that order to the server when the
 * user confirms. onCreate binds the views, registers the screen with AppManager, fills the text
 * views from the Order passed in the intent and wires btn_next. A click calls setServe, which
 * flattens the Order into a string map, each field passed through Tools.returnShowStr with "" as
 * its second argument. Goods sids and pids are joined with commas before the map is posted through
 * webUtil. When FilterR.filteErrorData accepts the reply the screen finishes, and onDestroy passes
 * this class to AppManager.finishActivity.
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
import com.shizhefei.mvc.MVCHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Find;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Order_Detail_ContentActivity extends BaseActivity {
    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.btn_next)
    Button btn_next;
    @InjectView(R.id.order_name)
    TextView order_name;
    @InjectView(R.id.order_code)
    TextView order_code;
    @InjectView(R.id.order_phone)
    TextView order_phone;
    @InjectView(R.id.order_time)
    TextView order_time;
    @InjectView(R.id.tv_invtime)
    TextView tv_invtime;
    @InjectView(R.id.tv_invaddress)
    TextView tv_invaddress;
    private Context context;
    private MVCHelper<List<Find>> listViewHelper;
    /**
     * order is set once in initViews from the "order" extra, and setServe reads it again when
     * sending.
     */
    Order order;
    public int OrderServerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_gohome);
        context=this;
        ButterKnife.inject(this);
        // The screen is registered here and passed to AppManager again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }




    private void initViews() {
        title_text.setText("确认订单");
        // initViews uses getOrderCarType() and getDistrict() without a null check, so the extra
        // must hold an Order with both set.
        order=(Order)getIntent().getSerializableExtra("order");
        order_name.setText(order.getName());
        order_code.setText(order.getOrderCarType().getCode());
        order_phone.setText(order.getPhone());
        order_time.setText(order.getAddtime());
        tv_invtime.setText(order.getYueTime());
        tv_invaddress.setText(order.getDistrict().getAddress());

    }


    @Override
    public void onDestroy (){
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Order_Detail_ContentActivity.class);
    }

    public void action() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServe();
            }
        });
    }


    public void setServe() {
        // The dialog is tagged "setServe" and is closed in both callbacks.
        startProgressDialog(APPlication.getApplication().requestQueue,"setServe","请稍后...",false);
        String attrStr = webUtil.getInstance().setServe(getApplicationContext());
        Map<String, String> params = new HashMap<>();
        params.put("servetype", Tools.returnShowStr(order.getServetype(),""));
        params.put("ucid", Tools.returnShowStr(order.getOrderCarType().getUcid(),""));
        params.put("name", Tools.returnShowStr(order.getName(),""));
        params.put("phone", Tools.returnShowStr(order.getPhone(),""));
        params.put("province", Tools.returnShowStr(order.getDistrict().getProvince(),""));
        params.put("city", Tools.returnShowStr(order.getDistrict().getCity(),""));
        params.put("address", Tools.returnShowStr(order.getDistrict().getAddress(),""));
        params.put("area", Tools.returnShowStr(order.getDistrict().getArea(),""));
        params.put("payway", Tools.returnShowStr(order.getPayWay(),""));
        params.put("remark", Tools.returnShowStr(order.getRemark(),""));
        params.put("doortime", Tools.returnShowStr(order.getYueTime(),""));
        StringBuilder sid= new StringBuilder();
        // Each goods item adds its sid and a comma, so sids 3 and 7 give "3,7,", and an empty list
        // sends "".
        for (int i = 0; i < order.getOrderGoods().size(); i++){
            sid.append(order.getOrderGoods().get(i).getSid()).append(",");
        }
        params.put("sid", sid.toString());

        StringBuilder pids= new StringBuilder();
        // pids are joined the same way, with a trailing comma, and an empty list gives "".
        for (int i = 0; i < order.getPids().size(); i++){
            pids.append(order.getPids().get(i).getPid()).append(",");
        }
        params.put("pids", pids.toString());
        webUtil.getInstance().doPostRequest(attrStr,
                "setServe", params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        stopProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The screen finishes only when FilterR.filteErrorData returns false.
                            // Unlike the review screen, no success toast is shown.
                            if (!FilterR.filteErrorData(context, jsonObject)) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error only closes the dialog, which leaves the screen open so
                        // the user can confirm again.
                        stopProgressDialog();

                    }
                });
    }






}
