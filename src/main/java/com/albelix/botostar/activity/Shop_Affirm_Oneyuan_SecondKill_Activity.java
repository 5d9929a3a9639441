/*
 * Screen that confirms a one-item promotional order. It reads the goods and a type string from the
 * launching Intent, prefills name and phone from the logged-in user, shows the item's sale price,
 * and fetches the user's saved addresses to fill the first one. Tapping the location row opens an
 * address picker under request code 15, and its result replaces the address. Tapping buy checks
 * that name, phone and address are non-empty and then posts the order. A good reply is marked
 * status "0" and passed to the payment screen.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.bean.Goods;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Shop_Affirm_Oneyuan_SecondKill_Activity extends BaseActivity {

    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.tv_3)
    TextView tv_address;
    @InjectView(R.id.rel_loc)
    RelativeLayout rel_loc;
    @InjectView(R.id.et_edit)
    EditText et_edit;
    @InjectView(R.id.tv_shopPrice)
    TextView tv_shopPrice;
    @InjectView(R.id.tv_buy)
    TextView tv_buy;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_count)
    TextView tv_count;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.tv_all_price)
    TextView tv_all_price;
    @InjectView(R.id.tv_yun_price)
    TextView tv_youhui_price;

    Order order=new Order();
    public  int OrderServerType;

    private Context context;

    /**
     * Set either from the first fetched address or from the picker result; only its address text
     * is shown.
     */
    District district;

    /**
     * Read from the "miaoType" extra and sent unchanged as the order's "type" parameter; it is
     * null if the extra is absent.
     */
    String miaoType;
    /**
     * Read from the "goods" extra; setData, shopcartPrice and the buy handler all dereference it.
     */
    Goods goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_affirm);
        context=this;
        // Must come before initViews, which writes to title_text, a field that stays null until it
        // is bound.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
        // setData reads goods, so it has to follow initViews.
        setData();
        // The reply arrives asynchronously and, when the list is non-empty, sets district and
        // tv_address from its first entry.
        getUserUseAddress();
    }


    private void initViews(){
        title_text.setText("提交订单");
        miaoType=getIntent().getStringExtra("miaoType");
        goods= (Goods) getIntent().getSerializableExtra("goods");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Shop_Affirm_Oneyuan_SecondKill_Activity.class);

    }

    public void action(){

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: name, then phone, then address. Only the first empty one
                // gets a toast, and the remark field et_edit is optional.
                if (StringUtils.isEmpty(edit_name.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(edit_phone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入联系人电话", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(tv_address.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请选择地址", Toast.LENGTH_SHORT).show();
                } else {
                    setPromOrder(goods.getGid(), edit_name.getText().toString(),
                            edit_phone.getText().toString(), tv_address.getText().toString(), et_edit.getText().toString());
                }
            }
        });


        //选择地址
        rel_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b=new Bundle();
                // Code 15 here matches the request code checked in onActivityResult.
                b.putInt("recode", 15);
                IntentUtils.openActivity(Shop_Affirm_Oneyuan_SecondKill_Activity.this, Order_AddAddressActivity.class, b, 15);
            }
        });

    }

    public void setData() {
        edit_name.setText(APPlication.getApplication().getUserz().getRealname());
        edit_phone.setText(APPlication.getApplication().getUserz().getMobile());
        // The line total and the unit price show the same sale price because the count is fixed at
        // one, and the discount is fixed at zero.
        shopcartPrice(tv_all_price);
        shopcartPrice(tv_shopPrice);
        tv_youhui_price.setText("￥ 0.00");

        // An exception here is only printed, and the views after the failing call stay unset.
        try {
            APPlication.getApplication().getImageLoader().displayImage(Tools.parsePicMutil(goods.getImage()), img);
            tv_name.setText(goods.getTitle());
            tv_count.setText("共 " + 1 + " 件");

            tv_price.setText("￥ " + goods.getSaleprice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示商品售价
     */
    public void shopcartPrice(TextView tv) {
        // Adding an empty string turns the sale price into text, whatever type getSaleprice
        // returns.
        tv.setText(""+goods.getSaleprice());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Any reply to request 15 that carries data is accepted, whatever its resultCode; the
            // picker must put a District under "district".
            if(requestCode==15 && data!=null){
                district = (District) data.getExtras().getSerializable("district");
                tv_address.setText(district.getAddress());
            }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 得到用户默认地址
     * */
    public void getUserUseAddress() {

        startProgressDialog(APPlication.getApplication().requestQueue, "getUserUseAddress", "请稍后", false);
        String url_select = webUtil.getInstance().getUserUseAddress(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(url_select, null, "getUserUseAddress",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        stopProgressDialog();
                        try {
                            // Continues only when filteErrorData returns false. The "data" field
                            // is then parsed as a JSON array of District.
                            if (!FilterR.filteErrorData(context, jsonObject)) {
                                ArrayList<District> temList = (ArrayList<District>) JSON.parseArray(jsonObject.getString("data"), District.class);
                                if (!temList.isEmpty()) {
                                    district = temList.get(0);
                                    tv_address.setText(district.getAddress());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        stopProgressDialog();
                        volleyError.getMessage();
                    }
                });
    }

    //创建秒杀订单
    public void setPromOrder(String gid,String name,String phone,String address,String ps) {
        startProgressDialog(APPlication.getApplication().requestQueue, "setPromOrder", "请稍后...", false);
        String url = webUtil.getInstance().setPromOrder(getApplicationContext());

        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", gid);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        // "desc" is always sent: the remark when it is non-empty, otherwise an empty string.
        if (!StringUtils.isEmpty(ps)) {
            params.put("desc", ps);
        } else {
            params.put("desc", "");
        }
        params.put("type",miaoType);

        webUtil.getInstance().doPostRequest(url, "shopCenter_setOrder", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                stopProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!FilterR.filteErrorData(context, jsonObject)) {
                        // This local order is separate from the field of the same name, which this
                        // reply does not change.
                        Order order = JSON.parseObject(jsonObject.getString("data"), Order.class);
                        //请求成功后跳转到支付页面
                        order.setStatus("0");
                        Bundle b = new Bundle();
                        b.putSerializable("order", order);
                        b.putString("categ", "promo");
                        // Request code 0 has no branch in onActivityResult, so a result from the
                        // payment screen is only passed to the superclass.
                        IntentUtils.openActivity(Shop_Affirm_Oneyuan_SecondKill_Activity.this, Order_PayActivity.class, b, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure closes the dialog without telling the user, and the order
                // screen stays open.
                stopProgressDialog();
            }
        });
    }
}
