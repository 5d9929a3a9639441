/*
 * Shows one shop order. It takes the order number from the launching intent, fetches the order by
 * that number, and fills name, phone, address, amounts, item rows and bottom actions from the
 * result. The activity is its own IDataSource: the MVCUltraHelper built on the pull-to-refresh
 * frame calls refresh, which runs loadData, then hands the Order to dataAdapter, whose
 * notifyDataChanged stores it in the order field and calls initData. Views must be injected before
 * the helper is built, and every refresh redraws the whole screen. Buttons lead to payment,
 * comments, progress tracking, a phone call, or cancelling through delShopOrder.
 */
package com.albelix.botostar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.json.JSONObject;

public class Info_Order_Detail_Shop_Activity extends BaseActivity implements IDataSource<Order> {
    private Context context;

    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.edit_name)
    TextView edit_name;
    @InjectView(R.id.edit_phone)
    TextView edit_phone;
    @InjectView(R.id.tv_3)
    TextView tv_address;
    @InjectView(R.id.order_all_money)
    TextView order_all_money;
    @InjectView(R.id.order_youhui)
    TextView order_youhui;
    @InjectView(R.id.order_money)
    TextView order_money;
    @InjectView(R.id.order_id)
    TextView order_id;
    @InjectView(R.id.order_time)
    TextView order_time;
    @InjectView(R.id.order_sever_type)
    TextView order_sever_type;
    @InjectView(R.id.rel_genzong)
    RelativeLayout rel_genzong;
    @InjectView(R.id.tv_buy_again)
    TextView tv_buy_again;
    @InjectView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @InjectView(R.id.btn_call)
    Button btn_call;
    @InjectView(R.id.btn_bottom)
    RelativeLayout btn_bottom;
    @InjectView(R.id.order_peisong)
    TextView order_peisong;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.lin_order)
    LinearLayout lin_order;

    /**
     * Starts as the Order passed in the intent and is replaced by each fetched Order. initData and
     * the click listeners read whatever it holds when they run.
     */
    Order order;

    /**
     * Both come from intent extras. ordersn keys the fetch, cancel and comment requests. typez
     * picks the payment category: only the exact value shop gives categ shop, and anything else
     * gives serve.
     */
    String typez, ordersn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_order_detail_shop);
        context = this;

        // Injection must come before initViews and action, which read title_text, mPtrFrameLayout,
        // btn_call and rel_genzong.
        ButterKnife.inject(this);

        // Registers with AppManager so that onDestroy and delShopOrder can finish this activity
        // through the same registry.
        AppManager.getAppManager().addActivity(this);

        initViews();
        action();
    }

    private MVCHelper<Order> listViewHelper;

    private void initViews() {

        title_text.setText("订单详情");

        order = (Order) getIntent().getSerializableExtra("order");
        typez = getIntent().getStringExtra("typez");
        ordersn = getIntent().getStringExtra("ordersn");

        // setDataSource and setAdapter must both be set before refresh, which asks this class for
        // an Order and passes it to dataAdapter.
        listViewHelper = new MVCUltraHelper<>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(dataAdapter);
        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // Releases the helper after AppManager has dropped this activity.
        listViewHelper.destory();
    }

    /**
     * 显示订单详情
     */
    public void initData() {

        // Runs after each load, reading the order field that notifyDataChanged has just set.
        edit_name.setText(order.getName());
        edit_phone.setText(order.getPhone());
        tv_address.setText(order.getAddress());

        // total_fee wins when it is non-empty; otherwise money is shown. For example, total_fee
        // "58.00" shows "￥ 58.00" whatever money holds, while an empty total_fee with money "30"
        // shows "￥ 30".
        if (!StringUtils.isEmpty(order.getTotal_fee())) {
            order_all_money.setText("￥ " + order.getTotal_fee());
        } else {
            order_all_money.setText("￥ " + order.getMoney());
        }

        // The discount line is always ￥ 0.00, so order_money repeats the same choice as
        // order_all_money.
        order_youhui.setText("￥ 0.00");
        if (!StringUtils.isEmpty(order.getTotal_fee())) {
            order_money.setText("￥ " + order.getTotal_fee());
        } else {
            order_money.setText("￥ " + order.getMoney());
        }

        order_id.setText(order.getOrdersn());
        order_time.setText(order.getAddtime());

        //添加商品
        try {
            // Items arrive as parallel comma-separated strings matched by position: price "12,8"
            // with body "A,B" gives two rows, A at ￥ 12 and B at ￥ 8. The loop follows the price
            // count. Any list with fewer entries, or a null field, throws into the catch below,
            // and the rows built so far stay.
            String[] arrPrice = order.getPrice().split(",");
            String[] arrBody = order.getBody().split(",");
            String[] arrGid = order.getGid().split(",");
            String[] arrNum = order.getNum().split(",");
            String[] arrImage = order.getImage().split(",");
            // Clears old rows first, since initData runs on every refresh and would otherwise
            // append the items again.
            lin_order.removeAllViews();
            for (int i = 0; i < arrPrice.length; i++) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_order_detail_goods_item, null);
                APPlication.getApplication().getImageLoader().displayImage(Tools.parsePicMutil(arrImage[i]), (ImageView) view.findViewById(R.id.img));
                ((TextView) view.findViewById(R.id.tv_name)).setText(arrBody[i]);
                ((TextView) view.findViewById(R.id.tv_count)).setText("共" + arrNum[i] + "件");
                ((TextView) view.findViewById(R.id.tv_price)).setText("￥ " + arrPrice[i]);
                // Per-row copies for the click listener below, which must capture final values
                // rather than the loop index.
                final String gidz = arrGid[i];
                // Each row's comment link shows only when phase is exactly "1".
                if (order.getPhase().equals("1")) {
                    view.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.tv_comment).setVisibility(View.GONE);
                }
                final String imgz = arrImage[i];
                final String name = arrBody[i];
                view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment screen for this one item, with type "2", sid "1", and
                        // the row's gid, image and name.
                        Bundle b = new Bundle();
                        b.putString("ordersn", ordersn);
                        b.putString("type", "2");
                        b.putString("gid", gidz);
                        b.putString("sid", "1");
                        b.putString("imgz", imgz);
                        b.putString("name", name);
                        IntentUtils.openActivity(Info_Order_Detail_Shop_Activity.this, Order_Comment_Activity.class, b, 0);
                    }
                });
                lin_order.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置底部按钮
        if (order.getStatus().equals("0")) {//待付款
            btn_bottom.setVisibility(View.VISIBLE);

            tv_evaluate.setVisibility(View.VISIBLE);
            tv_evaluate.setText("取消订单");
            tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delShopOrder();
                }
            });

            tv_buy_again.setVisibility(View.VISIBLE);
            tv_buy_again.setText("在线支付");
            tv_buy_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putSerializable("order", order);
                    if (typez.equals("shop")) {
                        b.putString("categ", "shop");
                    } else {
                        b.putString("categ", "serve");
                    }
                    // Passes the whole current order, not only its number, to the payment screen.
                    IntentUtils.openActivity(Info_Order_Detail_Shop_Activity.this, Order_PayActivity.class, b, 0);
                }
            });
        } else {

            btn_bottom.setVisibility(View.GONE);
            tv_evaluate.setVisibility(View.GONE);
            tv_buy_again.setVisibility(View.GONE);

            tv_buy_again.setText("评价");
            tv_buy_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putSerializable("order", order);
                    b.putString("ordersn", ordersn);
                    b.putString("type", "2");
                    IntentUtils.openActivity(Info_Order_Detail_Shop_Activity.this, Order_Comment_Activity.class, b, 0);
                }
            });
        }
        //添加配送信息
        if (order.getClas().equals("2")) {
            order_peisong.setText("兑换劵");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order on every return to the screen, so changes made on the payment or
        // comment screens show up. Because onResume follows onCreate, the first start calls
        // refresh a second time.
        listViewHelper.refresh();
    }

    public void action() {
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));//客服电话
                // Without CALL_PHONE the permission is asked for and no call is started.
                if (ActivityCompat.checkSelfPermission(Info_Order_Detail_Shop_Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Info_Order_Detail_Shop_Activity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(intent);
            }
        });

        // Hands the current order to the shop progress screen.
        rel_genzong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable("order", order);
                IntentUtils.openActivity(Info_Order_Detail_Shop_Activity.this, Info_Order_Detail_Progress_Activity_Shop.class, b, 0);
            }
        });
    }

    /**
     * Created together with the activity object, before onCreate, so it already exists when
     * initViews passes it to the helper.
     */
    private IDataAdapter<Order> dataAdapter = new IDataAdapter<Order>() {

        private Order data;

        @Override
        public void notifyDataChanged(Order data, boolean isRefresh) {
            // Both copies are set before initData, which reads the activity's field. isEmpty and
            // getData answer from the adapter's copy, and a null Order counts as empty.
            this.data = data;
            Info_Order_Detail_Shop_Activity.this.order = data;
            initData();
        }

        @Override
        public boolean isEmpty() {
            return data == null;
        }

        @Override
        public Order getData() {
            return data;
        }
    };

    @Override
    public Order refresh() throws Exception {

        return loadData();
    }

    /**
     * Since hasMore returns false there is a single page, and loadMore just repeats the full
     * fetch.
     */
    @Override
    public Order loadMore() throws Exception {
        return loadData();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    private Order loadData() throws Exception {
        // Blocking GET of the order-info URL built from ordersn. A network failure or a non-JSON
        // reply throws to the helper.
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getShopOrderInfo(getApplicationContext(), ordersn));
        JSONObject jsonObject = new JSONObject(strReturn);
        Order order = null;
        // filteErrorData returns true for an error reply, which leaves order null so the adapter
        // reports empty. Otherwise the data object is mapped onto Order with fastjson.
        if (!FilterR.filteErrorData(context, jsonObject)) {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            order = JSON.parseObject(dataJson.toString(), Order.class);
        }
        return order;
    }


    public void delShopOrder() {
        // The dialog and the request share the tag delShopOrder, and each response path below
        // closes the dialog.
        startProgressDialog(APPlication.getApplication().requestQueue, "delShopOrder", "请稍后..", false);
        String attrStr = webUtil.getInstance().delShopOrder(getApplicationContext(), ordersn);
        webUtil.getInstance().doGetJsonRequest(
                attrStr,
                null,
                "delShopOrder",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // An error reply only closes the dialog and keeps the screen open.
                            // Success asks AppManager to finish this activity class.
                            if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                                stopProgressDialog();
                                return;
                            }
                            AppManager.getAppManager().finishActivity(Info_Order_Detail_Shop_Activity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stopProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.getMessage();
                        // A failed request just closes the dialog; the screen stays open.
                        stopProgressDialog();
                    }
                }
        );

    }

}
