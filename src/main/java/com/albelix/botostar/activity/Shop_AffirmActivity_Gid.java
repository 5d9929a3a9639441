/*
 * Shows an order confirmation screen for the goods passed in the launching Intent and submits the
 * order. onCreate binds the views, reads the goods list and count, and wires the click handlers.
 * It then fills the contact fields, the prices and a preview of the first item, and asks the
 * server for the user's address. The address comes either from that request or from the picker
 * started with request code 15. The buy button checks name, phone and address, posts the order,
 * and opens the payment screen with the order the server returns.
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

public class Shop_AffirmActivity_Gid extends BaseActivity {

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

    /**
     * Goods from the Intent extra "goods". initViews fills this list, and setData, shopcartPrice
     * and the buy handler read it, so initViews must run before them.
     */
    ArrayList<Goods> sendArr;
    /**
     * Quantity string from the Intent extra "count", sent unchanged as the order's count
     * parameter.
     */
    String count;
    /**
     * Chosen delivery address, set by the address request or by onActivityResult, whichever
     * finishes last. The order sends the tv_address text taken from it, not this object.
     */
    District district;

    Order order=new Order();

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_affirm);
        context=this;
        // Injection needs the layout set on the line above, and every method called after it reads
        // the bound fields.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        // initViews must run before setData, since setData and shopcartPrice read sendArr, which
        // initViews fills.
        initViews();
        action();
        setData();
        // Starts an asynchronous fetch, and the address text stays empty until it answers.
        getUserUseAddress();
    }

    public int OrderServerType;

    private void initViews() {
        title_text.setText("提交订单");
        sendArr = (ArrayList<Goods>) getIntent().getSerializableExtra("goods");
        count=getIntent().getStringExtra("count");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks AppManager to finish this class, the counterpart of the addActivity call in
        // onCreate.
        AppManager.getAppManager().finishActivity(Shop_AffirmActivity_Gid.class);
    }

    public void action() {
        //提交订单
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks stop at the first empty field and show a toast for it: contact name,
                // then phone, then address. Nothing is sent in that case.
                if (StringUtils.isEmpty(edit_name.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (StringUtils.isEmpty(edit_phone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入联系人电话", Toast.LENGTH_SHORT).show();
                    return;
                } else if (StringUtils.isEmpty(tv_address.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // Goods ids are joined in reverse order, each followed by a comma: ids 7 and 9, in
                // that list order, give "9,7,". An empty list gives an empty string.
                for (int i = sendArr.size()-1; i >=0; i--) {
                    sb.append(sendArr.get(i).getGid()).append(",");
                }
                // The address sent is the displayed text, and the note is the free text from
                // et_edit.
                shopCenter_setOrder(
                        count,
                        sb.toString(),
                        edit_name.getText().toString(),
                        edit_phone.getText().toString(),
                        tv_address.getText().toString(),
                        et_edit.getText().toString());
            }
        });

        rel_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // Request code 15 must match the check in onActivityResult, otherwise the picked
                // address is ignored.
                b.putInt("recode", 15);
                IntentUtils.openActivity(Shop_AffirmActivity_Gid.this, Order_AddAddressActivity.class, b, 15);
            }
        });

    }


    public void setData() {
        // The contact fields are prefilled from the logged-in user and stay editable before
        // submitting.
        edit_name.setText(APPlication.getApplication().getUserz().getRealname());
        edit_phone.setText(APPlication.getApplication().getUserz().getMobile());
        // The total and the goods price both show the same sum from shopcartPrice, and the
        // discount line is fixed at 0.00.
        shopcartPrice(tv_all_price);
        shopcartPrice(tv_shopPrice);
        tv_youhui_price.setText("￥ " + "0.00");
        try {

            // Only the first item is previewed. With an empty list, get(0) throws, the exception
            // is printed and the preview stays blank.
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(sendArr.get(0).getImage()), img);
            tv_name.setText(sendArr.get(0).getName());
            tv_count.setText("共" + sendArr.get(0).getCount() + "件");
            tv_price.setText("￥ " + sendArr.get(0).getSaleprice());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Total is the sum of saleprice times count over all goods, written with two decimals: counts
     * "2" and "1" at prices "3.5" and "1" give "8.00". An empty list gives "0.00". A non-numeric
     * count or price throws out of this method, since nothing here catches it.
     */
    public void shopcartPrice(TextView tv) {
        double sum = 0;
        for (int i = 0; i < sendArr.size(); i++) {
            // This local count is the item's own quantity and hides the field count.
            int count = Integer.valueOf(sendArr.get(i).getCount());
            sum += Double.valueOf(sendArr.get(i).getSaleprice()) * count;
        }
        tv.setText(Tools.parse2Point(sum));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read: any result for request 15 that carries data replaces district
        // and the shown address.
        if (requestCode == 15 && data != null) {
            district = (District) data.getExtras().getSerializable("district");
            tv_address.setText(district.getAddress());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getUserUseAddress() {
        startProgressDialog(APPlication.getApplication().requestQueue, "getUserUseAddress", "请稍后", false);
        String attrStr = webUtil.getInstance().getUserUseAddress(getApplicationContext());

        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getUserUseAddress", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                stopProgressDialog();
                try {
                    if (!FilterR.filteErrorData(context, jsonObject)) {
                        // The data is parsed only when FilterR.filteErrorData returns false. Only
                        // the first district in the list is used, and an empty list leaves the
                        // address as it was.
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
                // On a network failure the dialog closes, and the address stays empty unless the
                // user picks one.
                volleyError.getMessage();
            }
        });
    }

    public void shopCenter_setOrder(String count, String gid, String name, String phone, String address, String ps) {
        startProgressDialog(APPlication.getApplication().requestQueue, "shopCenter_setOrder", "请稍后...", false);
        String attrStr = webUtil.getInstance().shopCenter_setOrder(getApplicationContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("gid", gid);
        params.put("name", name);
        // cid is sent empty and type is fixed at "1" for every order from this screen.
        params.put("cid", "");
        params.put("type", "1");
        params.put("count", count);
        params.put("phone", phone);
        params.put("address", address);
        // desc is always present in params: the note text, or an empty string when
        // StringUtils.isEmpty reports it empty.
        if (!StringUtils.isEmpty(ps)) {
            params.put("desc", ps);
        } else {
            params.put("desc", "");
        }

        webUtil.getInstance().doPostRequest(attrStr, "shopCenter_setOrder", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        stopProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (!FilterR.filteErrorData(context, jsonObject)) {
                                // On success the server's data object becomes a local Order, which
                                // hides the field order. It is marked with status "0" before the
                                // payment screen receives it together with categ "shop".
                                Order order = JSON.parseObject(jsonObject.getString("data"), Order.class);
                                order.setStatus("0");
                                //提交订单成功,跳到支付页面
                                Bundle b = new Bundle();
                                b.putSerializable("order", order);
                                b.putString("categ", "shop");
                                IntentUtils.openActivity(Shop_AffirmActivity_Gid.this, Order_PayActivity.class, b, 0);
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, and the user stays on this screen.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failure only closes the dialog. No message is shown, and the buy
                        // button stays active for another try.
                        stopProgressDialog();
                    }
                });
    }

}
