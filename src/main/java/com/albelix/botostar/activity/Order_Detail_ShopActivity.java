/*
 * Shows an order confirmation screen: it reads an Order from the launching Intent, lists its goods
 * with a count and a price total, lets the user choose a location, then posts the order to the
 * server. onCreate must bind the views before initViews, addShop and action run, because all three
 * use the bound fields, and initViews sets order, which addShop reads. The chosen location ends up
 * in district, either from the result of Order_AddAddressActivity for service type "1" or from a
 * store picker that address() fills. setServe submits once district is set, then either finishes
 * or opens Order_PayActivity depending on the pay way.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.OrderGood;
import com.albelix.botostar.bean.OrderServerType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Order_Detail_ShopActivity extends BaseActivity {

    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.rel_loc)
    RelativeLayout rel_loc;

    @InjectView(R.id.tv_3)
    TextView tv_loc;

    @InjectView(R.id.lin_ilist)
    LinearLayout lin_ilist;
    @InjectView(R.id.tv_num)
    TextView tv_num;
    @InjectView(R.id.tv_all_price)
    TextView tv_all_price;
    @InjectView(R.id.tv_shopPrice)
    TextView tv_shopPrice;
    @InjectView(R.id.tv_buy)
    TextView tv_buy;
    @InjectView(R.id.vMasker)
    View vMasker;
    private Context context;
    Order order;
    /**
     * Created in initViews but only filled with data in addAddress, which is why action shows it
     * directly only after address2Items has content.
     */
    OptionsPickerView pvOptionsAddress;
    /**
     * Set only by onActivityResult or by the picker's select listener. tv_buy will not submit
     * while it is null.
     */
    District district;
    /**
     * Three parallel picker levels indexed as [options1][option2][options3]: provinces, then city
     * lists per province, then store lists per province and city.
     */
    private ArrayList<String> address1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> address2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> address3Items = new ArrayList<>();
    public int OrderServerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_payonly);
        context = this;
        // Must run before initViews so that the @InjectView fields are non-null.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        addShop();
        action();
    }

    private void initViews() {
        title_text.setText("确认订单");
        // The launching Intent is expected to carry a Serializable Order under "order". addShop,
        // action and setServe all read it.
        order = (Order) getIntent().getSerializableExtra("order");
        tv_num.setText("" + order.getOrderGoods().size());
        // Each sale price is a string parsed with Double.valueOf, so a non-numeric price throws
        // NumberFormatException. Example: prices "10.5" and "20" give 30.5. An empty goods list
        // gives 0.0, and Double formatting shows a single "20" as 20.0.
        Double sum = 0.00;
        ArrayList<OrderGood> goods = order.getOrderGoods();
        for (int i = 0; i < goods.size(); i++) {
            sum += Double.valueOf(goods.get(i).getSaleprice());
        }
        tv_all_price.setText("件商品，总金额：￥ " + sum);
        tv_shopPrice.setText("" + sum);
        pvOptionsAddress = new OptionsPickerView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Order_Detail_ShopActivity.class);
    }

    public void action() {
        rel_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Service type "1" opens Order_AddAddressActivity with request code 14, and
            // onActivityResult handles the answer. Other types use the store picker. address() is
            // fetched only while address2Items is empty, so a failed load is retried on the next
            // tap.
            if(order.getServetype().equals("1")){
                Bundle b=new Bundle();
                b.putInt("recode", 14);
                IntentUtils.openActivity(Order_Detail_ShopActivity.this,Order_AddAddressActivity.class,b,14);
            }else{
                if(address2Items.size()>0){
                    pvOptionsAddress.show();
                }else{
                    address();
                }
            }

            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // district is the only condition checked before submitting.
                if(district==null){
                    Toast.makeText(Order_Detail_ShopActivity.this.getApplicationContext(), "请输入地址", Toast.LENGTH_SHORT).show();
                }else{
                    setServe();
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 14 with a non-null Intent is handled, and resultCode plays no part.
        // Any returned Intent carrying "district" updates both the field and the order.
        if(requestCode==14&&data!=null){
            district= (District) data.getExtras().getSerializable("district");
            order.setDistrict(district);
            tv_loc.setText(district.getAddress());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void addShop() {
        // Clearing first means a repeated call does not duplicate rows.
        lin_ilist.removeAllViews();
        for (int i = 0; i < order.getOrderGoods().size(); i++) {
            // One row is inflated per good, showing its name, its sale price text as given, and
            // its image loaded by the application's image loader.
            View view = LayoutInflater.from(this.getApplicationContext()).inflate(
                    R.layout.order_layout_shopcart_detail_listview_item, null);
            TextView tv_title = (TextView) view.findViewById(R.id.name);
            tv_title.setText(order.getOrderGoods().get(i).getPname());
            TextView tvPrice = (TextView) view.findViewById(R.id.content);
            tvPrice.setText(order.getOrderGoods().get(i).getSaleprice());
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(order.getOrderGoods().get(i).getImage()),(ImageView)view.findViewById(R.id.img), UniversalImageLoaderOptions.getListOptions());
            lin_ilist.addView(view);
        }
    }

    public void addAddress() {
        // The true flag links the three levels so that each one follows the selection above it.
        // setSelectOptions(0, 0, 0) starts at the first province, city and store.
        pvOptionsAddress.setPicker(address1Items, address2Items, address3Items, true);
        pvOptionsAddress.setTitle("选择门店");
        pvOptionsAddress.setCyclic(false, false, false);
        pvOptionsAddress.setSelectOptions(0, 0, 0);
        pvOptionsAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The label is "province city store" joined by spaces. Its third word is matched
                // against store names in storeList. If several stores match, the last one wins. If
                // none matches, "district" keeps its old value.
                String tx = address1Items.get(options1)
                        + " " + address2Items.get(options1).get(option2)
                        + " " + address3Items.get(options1).get(option2).get(options3);
                for (District store : storeList) {
                    if (store.getName().equals(tx.split(" ")[2])) {
                        district = store;
                        order.setDistrict(district);
                    }
                }
                // The label is shown even when no store name matched, so in that case tv_loc can
                // differ from district.
                tv_loc.setText(tx);
                vMasker.setVisibility(View.GONE);
            }
        });
        pvOptionsAddress.show();
    }

    /**
     * Filled by address() from the server's "data" array and searched by name in the picker's
     * select listener. It stays null until the first successful load.
     */
    ArrayList<District> storeList;

    public void setServe() {
        startProgressDialog(APPlication.getApplication().requestQueue, "setServe", "请稍后...", false);
        String attrStr = webUtil.getInstance().setServe(getApplicationContext());
        Map<String, String> params = new HashMap<>();
        params.put("servetype", Tools.returnShowStr(order.getServetype(),""));
        params.put("ucid", Tools.returnShowStr(order.getOrderCarType().getUcid(),""));
        params.put("name", Tools.returnShowStr(order.getName(),""));
        params.put("phone", Tools.returnShowStr(order.getPhone(),""));
        // The location fields come from order.getDistrict() rather than from the district field.
        // Both are set together in the select listener and in onActivityResult.
        params.put("province", Tools.returnShowStr(order.getDistrict().getProvince(),""));
        params.put("city",  Tools.returnShowStr(order.getDistrict().getCity(),""));
        params.put("address", Tools.returnShowStr(order.getDistrict().getAddress(),""));
        params.put("area", Tools.returnShowStr(order.getDistrict().getArea(),""));
        params.put("payway", Tools.returnShowStr(order.getPayWay(),""));
        params.put("remark", Tools.returnShowStr(order.getRemark(),""));
        params.put("doortime", Tools.returnShowStr(order.getYueTime(),""));
        // Ids are joined with a trailing comma. Example: sids 3 and 7 give "3,7,", and an empty
        // list gives "".
        StringBuilder sids=new StringBuilder();
        for(int i=0;i<order.getOrderGoods().size();i++){
            sids.append(order.getOrderGoods().get(i).getSid());
            sids.append(",");
        }
        params.put("sid", sids.toString());
        StringBuilder pids=new StringBuilder();
        for(int i=0;i<order.getPids().size();i++){
            pids.append(order.getPids().get(i).getPid());
            pids.append(",");
        }
        params.put("pids", pids.toString());
        webUtil.getInstance().doPostRequest(attrStr, "setServe", params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                stopProgressDialog();
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    // When filteErrorData returns true, handling ends here. Otherwise the server's
                    // data is copied into the order.
                    if (FilterR.filteErrorData(context, jsonObject))
                    {
                        return;
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");
                        order.setOrdersn(data.getString("ordersn"));
                        order.setMoney(data.getString("money"));
                        order.setCreate_addtime(data.getString("addtime"));
                        order.setStatus(data.getString("status"));
                        // Only mintegral uses optString, so a missing key gives an empty string.
                        // The four getString calls above throw JSONException instead, which the
                        // catch below swallows.
                        order.setMintegral(data.optString("mintegral"));
                        // Pay way "off" shows a toast and finishes. Any other value, null
                        // included, opens Order_PayActivity with the updated order and categ
                        // "serve".
                        if("off".equals(order.getPayWay())){
                            showShortToast("预约成功");
                            finish();
                        }else{
                            Bundle b =new Bundle();
                            b.putSerializable("order",order);
                            b.putString("categ", "serve");
                            IntentUtils.openActivity(Order_Detail_ShopActivity.this,Order_PayActivity.class,b,0);
                            b.clear();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only closes the dialog, so the user can tap buy again.
                stopProgressDialog();
            }
        });
    }

    public void address() {
        startProgressDialog(APPlication.getApplication().requestQueue, "getStore", "请稍后..", false);
        String attrStr = webUtil.getInstance().getStore(getApplicationContext());

        // Rebuilds the picker data from scratch on each successful response: a single fixed
        // province at index 0, a single city list under it, and for each city its store names in
        // the order first seen.
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getStore", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    stopProgressDialog();
                    if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        return;
                    } else {
                        storeList = (ArrayList<District>) JSON.parseArray(jsonObject.getString("data"), District.class);
                        address1Items.clear();
                        address1Items.add("四川省");
                        address2Items.clear();
                        address3Items.clear();
                        // group store names by city
                        Map<String, ArrayList<String>> mendian = new HashMap<String, ArrayList<String>>();
                        ArrayList<String> citys = new ArrayList<>();
                        for (int i = 0; i < storeList.size(); i++) {
                            // Example: stores A in city X, B in city Y and C in city X give citys
                            // [X, Y] and mendian {X: [A, C], Y: [B]}.
                            if (mendian.containsKey(storeList.get(i).getCity())) {
                                ArrayList<String> stores = mendian.get(storeList.get(i).getCity());
                                stores.add(storeList.get(i).getName());
                            } else {
                                citys.add(storeList.get(i).getCity());
                                ArrayList<String> stores = new ArrayList<>();
                                stores.add(storeList.get(i).getName());
                                mendian.put(storeList.get(i).getCity(), stores);
                            }
                        }
                        // Both outer lists get exactly one entry, matching the single province, so
                        // options1 is always 0 in the picker.
                        address2Items.add(citys);
                        ArrayList<ArrayList<String>> storesByCity = new ArrayList<>();
                        // store lists follow the same order as the city list
                        for (String city : citys) {
                            storesByCity.add(mendian.get(city));
                        }
                        address3Items.add(storesByCity);
                        addAddress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs again after the try, so the dialog closes even when parsing throws.
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.getMessage();
                stopProgressDialog();
            }
        });
    }


}
