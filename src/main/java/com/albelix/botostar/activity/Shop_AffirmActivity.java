/*
 * Order-confirmation screen for a list of goods passed in the "goods" intent extra. onCreate
 * injects the views and reads the list; only when the list is present does it wire the click
 * listeners, fill in the default contact details, the totals and a preview of the first item, and
 * request the user's saved address. Picking a new address starts Order_AddAddressActivity with
 * request code 15, and its result overwrites the address. The buy button checks the contact
 * fields, then posts the goods ids and contact data. On a successful reply it opens
 * Order_PayActivity with the returned order.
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

public class Shop_AffirmActivity extends BaseActivity {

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
    ImageView img;             //图标
    @InjectView(R.id.tv_name)
    TextView tv_name;          //名称

    @InjectView(R.id.tv_count)
    TextView tv_count;         //数量
    @InjectView(R.id.tv_price)
    TextView tv_price;         //价格
    @InjectView(R.id.tv_all_price)
    TextView tv_all_price;         //总价格
    @InjectView(R.id.tv_yun_price)
    TextView tv_youhui_price;  //优惠券

    /**
     * Goods from the intent. When it is null, the screen finishes and no further setup runs; the
     * code below assumes it is non-null.
     */
    ArrayList<Goods> sendArr;
    private Context context;
    /**
     * Latest address, set both by onActivityResult and by the saved-address reply. Whichever
     * arrives last decides the text shown in tv_address.
     */
    District district;
    Order order = new Order();
    public int OrderServerType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_affirm);
        context=this;
        // Injection must come before initViews, which writes to title_text.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        if (sendArr == null) {
            return;
        }
        action();
        setData();
        getUserUseAddress();
    }

    private void initViews(){
        title_text.setText("提交订单");
        sendArr=(ArrayList<Goods>)getIntent().getSerializableExtra("goods");
        // finish() does not stop onCreate, so onCreate also returns early on a null list.
        if (sendArr==null){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Shop_AffirmActivity.class);
    }

    public void action(){
        tv_buy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only the first failing check shows a toast. The remark field et_edit may
                        // be empty.
                        if (StringUtils.isEmpty(edit_name.getText().toString())){
                            Toast.makeText(getApplicationContext(), "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                        }else if (StringUtils.isEmpty(edit_phone.getText().toString())){
                            Toast.makeText(getApplicationContext(),"请输入联系人电话",Toast.LENGTH_SHORT).show();
                        }else if (StringUtils.isEmpty(tv_address.getText().toString())){
                            Toast.makeText(getApplicationContext(),"请选择地址",Toast.LENGTH_SHORT).show();
                        }else {
                            StringBuilder sb=new StringBuilder();
                            // Builds the goods ids from last to first, each followed by a comma.
                            // Cids 7 and 9 in list order give "9,7,".
                            for (int i=sendArr.size()-1;i>=0;i--){
                                sb.append(sendArr.get(i).getCid()+",");
                            }
                            shopCenter_setOrder(sb.toString(), edit_name.getText().toString(), edit_phone.getText().toString(), tv_address.getText().toString(), et_edit.getText().toString());
                        }
                    }
                }
        );
        rel_loc.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        // 15 is both the extra passed along and the request code that
                        // onActivityResult checks for.
                        b.putInt("recode", 15);
                        IntentUtils.openActivity(Shop_AffirmActivity.this, Order_AddAddressActivity.class, b, 15);
                    }
                }
        );
    }
    /**
     * 设置一些默认数据
     */
    public void setData(){
        edit_name.setText(APPlication.getApplication().getUserz().getRealname());
        edit_phone.setText(APPlication.getApplication().getUserz().getMobile());
        // Both price views show the same sum. The coupon line is fixed at 0.00, so the total
        // always equals the goods price.
        shopcartPrice(tv_all_price);
        shopcartPrice(tv_shopPrice);
        tv_youhui_price.setText("￥ 0.00");
        // Only the first item is previewed. If the list is empty or its data fails, the exception
        // is printed and the preview stays blank.
        try {
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(sendArr.get(0).getImage()), img);
            tv_name.setText(sendArr.get(0).getName());
            tv_count.setText("共"+sendArr.get(0).getCount()+"件");
            tv_price.setText("￥ "+sendArr.get(0).getSaleprice());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Writes the sum of count × saleprice over all goods into tv. For counts 2 and 1 at prices 3.5
     * and 10, this gives 2×3.5 + 1×10 = 17.00. The value is printed with two decimals and no
     * currency sign. A count or price that does not parse throws NumberFormatException, which is
     * not caught here.
     */
    public void shopcartPrice(TextView tv) {
        int count = 0;
        double sum = 0;
        for (int i = 0; i < sendArr.size(); i++) {
            // count is replaced for each item, not accumulated; it only scales that item's price.
            count = Integer.valueOf(sendArr.get(i).getCount());
            sum += Double.valueOf(sendArr.get(i).getSaleprice()) * count;
        }
        tv.setText(Tools.parse2Point(sum));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked, so any returned data for request 15 updates the address.
        if (requestCode == 15 && data != null) {
            district = (District) data.getExtras().getSerializable("district");
            tv_address.setText(district.getAddress());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getUserUseAddress() {
        // Both listeners below close this dialog, whether the request succeeds or fails.
        startProgressDialog(APPlication.getApplication().requestQueue, "getUserUseAddress", "请稍后", false);

        String attrStr = webUtil.getInstance().getUserUseAddress(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getUserUseAddress", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                stopProgressDialog();
                try {
                    // The data is parsed only when filteErrorData returns false for the reply.
                    if (!FilterR.filteErrorData(context, jsonObject)) {

                        ArrayList<District> temList = (ArrayList<District>) JSON.parseArray(jsonObject.getString("data"), District.class);
                        // The first saved address becomes the default. An empty list leaves
                        // tv_address blank, so the buy button will ask the user to choose one.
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
                String str = volleyError.getMessage();
            }
        });
    }


    public void shopCenter_setOrder(String cid, String name, String phone, String addr, String ps) {
        startProgressDialog(APPlication.getApplication().requestQueue, "shopCenter_setOrder", "请稍后...", false);
        String attrStr = webUtil.getInstance().shopCenter_setOrder(getApplicationContext());

        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", addr);

        // "desc" is always sent: the remark text, or an empty string when the remark is blank.
        if (!StringUtils.isEmpty(ps)) {
            params.put("desc", ps);
        } else {
            params.put("desc", "");
        }

        webUtil.getInstance().doPostRequest(attrStr, "shopCenter_setOrder", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                stopProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!FilterR.filteErrorData(context, jsonObject)) {
                        // This local order shadows the field, so the field keeps its initial empty
                        // Order.
                        Order order = JSON.parseObject(jsonObject.getString("data"), Order.class);
                        order.setStatus("0"); //此处写死为0
                        Bundle b = new Bundle();
                        b.putSerializable("order", order);
                        b.putString("categ", "shop");
                        // Request code 0 is not handled in onActivityResult, so returning from
                        // payment changes nothing here.
                        IntentUtils.openActivity(Shop_AffirmActivity.this, Order_PayActivity.class, b, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
            }
        });

    }

}
