/*
 * Loads and shows the details of one service order, identified by the "ordersn" extra, and offers
 * call, progress, comment, cancel and pay actions. The activity is its own IDataSource.
 * MVCUltraHelper, attached to the pull-to-refresh frame, calls refresh, which fetches the order
 * from the server, and passes the result to dataAdapter. dataAdapter's notifyDataChanged stores it
 * in order and redraws the screen through initData. Cancelling uses a separate Volley request in
 * delServeOrder, which closes the screen on success.
 */
package com.albelix.botostar.activity;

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
import com.albelix.botostar.util.Tools;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.json.JSONObject;

public class Info_Order_Detail_Serve_Activity extends BaseActivity implements IDataSource<Order>{

    @InjectView(R.id.order_name)
    TextView order_name;
    @InjectView(R.id.order_phone)
    TextView order_phone;
    @InjectView(R.id.order_code)
    TextView order_code;
    @InjectView(R.id.order_time)
    TextView order_time;
    @InjectView(R.id.tv_invtime)
    TextView tv_invtime;
    @InjectView(R.id.tv_invaddress)
    TextView tv_invaddress;

    @InjectView(R.id.tv_buy_again)
    TextView tv_buy_again;
    @InjectView(R.id.tv_evaluate)
    TextView tv_evaluate;


    @InjectView(R.id.rel_genzong)
    RelativeLayout rel_genzong;
    @InjectView(R.id.btn_call)
    Button btn_call;


    @InjectView(R.id.rotate_header_list_view_frame)
         PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Created in initViews and destroyed in onDestroy; it drives both pull-to-refresh and the
     * automatic refreshes.
     */
    private MVCHelper<Order> listViewHelper;


    /**
     * Starts as the "order" intent extra and is replaced by each loaded result, so click handlers
     * read the latest data once a load has arrived.
     */
    Order order;

    /**
     * Key for the detail query, the cancel request and the comment screen; it comes only from the
     * intent, never from the loaded order.
     */
    String ordersn;

    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.lin_order)
    LinearLayout lin_order;


    @InjectView(R.id.btn_bottom)
    RelativeLayout btn_bottom;
    private Context context;
    /**
     * Read from the "typez" extra. "shop" makes the payment screen use the shop category; anything
     * else uses the serve category.
     */
    String typez;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_order_detail_serve);
        context=this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();

    }

    private void initViews() {
        title_text.setText("订单详情");

        order=(Order)getIntent().getSerializableExtra("order");
        typez=getIntent().getStringExtra("typez");
        ordersn=getIntent().getStringExtra("ordersn");
        listViewHelper = new MVCUltraHelper<Order>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(dataAdapter);
        listViewHelper.refresh();
    }

    /**
     * Bridges loaded data to the UI. isEmpty is true only while no order has arrived. Each
     * delivered order replaces both the adapter's copy and the activity's order before initData
     * redraws everything.
     */
    private IDataAdapter<Order> dataAdapter = new IDataAdapter<Order>() {

        private Order data;

        @Override
        public void notifyDataChanged(Order data, boolean isRefresh) {

            this.data = data;
            order = data;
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
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        listViewHelper.destory();

    }

    /**
     * Reloads whenever the screen returns to the front, for example after paying or commenting, so
     * the status and buttons follow the server. On first launch this comes on top of the refresh
     * started in initViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listViewHelper.refresh();
    }

    public void action(){

        // Dials the fixed number directly with ACTION_CALL once CALL_PHONE is granted. Otherwise
        // only the permission request with code 1 is made and no call starts.
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"0000000000"));
                if (ActivityCompat.checkSelfPermission(Info_Order_Detail_Serve_Activity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Info_Order_Detail_Serve_Activity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(intent);
            }
        });


        // Opens the progress screen with only the status and phase of the current order.
        rel_genzong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b=new Bundle();
                b.putString("status",order.getStatus());
                b.putString("phase",order.getPhase());
                IntentUtils.openActivity(Info_Order_Detail_Serve_Activity.this,
                        Info_Order_Detail_Progress_Activity.class,b,0);
            }
        });
    }

    /**
     * Fills the header fields, rebuilds one row per ordered item, and sets the bottom bar
     * according to the payment status.
     */
    public void initData(){
        order_name.setText(order.getName());
        order_code.setText(order.getOrdersn());
        order_time.setText(order.getAddtime());
        order_phone.setText(order.getPhone());

        tv_invtime.setText(order.getDoortime());
        tv_invaddress.setText(order.getAddress());

        try{
            // Item data arrives as parallel comma-separated lists. For example, price "12,30" with
            // project "A,B" gives two rows, row 0 being A at ￥ 12. The row count follows the price
            // list. If another list is shorter or a field is null, the exception is caught and
            // printed, the rows built so far stay, and the bottom bar is still set.
            String[] arrPrice=order.getPrice().split(",");
            String[] arrproject=order.getProject().split(",");
            String[] arrSid=order.getSid().split(",");
            String[] arrGid=order.getGid().split(",");
            String[] arrNum=order.getNum().split(",");
            String[] arrImage=order.getImage().split(",");
            // Clearing first keeps repeated refreshes from stacking duplicate rows.
            lin_order.removeAllViews();
            for(int i=0;i<arrPrice.length;i++) {
                LinearLayout view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.info_order_detail_goods_item, null);

                APPlication.getApplication().getImageLoader().displayImage(Tools.parsePicMutil(arrImage[i]),((ImageView)view.findViewById(R.id.img)));
                ((TextView) view.findViewById(R.id.tv_name)).setText(arrproject[i]);
                ((TextView) view.findViewById(R.id.tv_count)).setText("共" + arrNum[i] + "件");
                ((TextView) view.findViewById(R.id.tv_price)).setText("￥ " + arrPrice[i]);

                // Copied into finals per row so each comment button opens the comment screen for
                // its own item.
                final String gidz = arrGid[i];
                final String sidz = arrSid[i];
                //阶段为3（已完成）时才显示评论按钮
                if(order.getPhase().equals("3")){
                        //已完成
                    view.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.tv_comment).setVisibility(View.GONE);
                }
                final String imgz=arrImage[i];
                final String name =arrproject[i];
                view.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //评论

                        Bundle b=new Bundle();
                        b.putString("ordersn",ordersn);
                        b.putString("type","1");
                        b.putString("gid",gidz);
                        b.putString("sid",sidz);
                        b.putString("imgz",imgz);
                        b.putString("name",name);

                        IntentUtils.openActivity(Info_Order_Detail_Serve_Activity.this,
                                Order_Comment_Activity.class, b, 0);

                    }
                });
                lin_order.addView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // 0 未支付


        if(order.getStatus().equals("0")){
            // Status "0" (unpaid) shows the bar with a cancel button that calls delServeOrder. It
            // also shows a pay button that opens Order_PayActivity with the order and its
            // category.
            btn_bottom.setVisibility(View.VISIBLE);
            tv_evaluate.setVisibility(View.VISIBLE);
            tv_evaluate.setText("取消订单");
            tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delServeOrder();
                }
            });

            tv_buy_again.setVisibility(View.VISIBLE);
            tv_buy_again.setText("在线支付");
            tv_buy_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b=new Bundle();
                    b.putSerializable("order",order);
                    if(typez.equals("shop")){
                        b.putString("categ","shop");
                    }else{
                        b.putString("categ","serve");
                    }
                    IntentUtils.openActivity(Info_Order_Detail_Serve_Activity.this, Order_PayActivity.class, b, 0);
                }
            });
        }else{
            // For every other status, the bottom bar and both buttons are hidden.
            btn_bottom.setVisibility(View.GONE);
            tv_evaluate.setVisibility(View.GONE);
            tv_buy_again.setVisibility(View.GONE);

            tv_buy_again.setText("评价");
            tv_buy_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //评论
                    Bundle b=new Bundle();
                    b.putSerializable("order", order);
                    b.putString("ordersn", ordersn);
                    b.putString("type", "1");
                    IntentUtils.openActivity(Info_Order_Detail_Serve_Activity.this,
                            Order_Comment_Activity.class, b, 0);
                }
            });
        }
    }

    /**
     * The helper calls this for the first load and for each refresh; refresh and loadMore fetch
     * the same single order.
     */
    @Override
    public Order refresh() throws Exception {
        return loadData();
    }

    @Override
    public Order loadMore() throws Exception {
        return loadData();
    }

    /**
     * Always false, so only one page is ever loaded.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Performs a blocking GET and parses the reply. When FilterR.filteErrorData reports an error,
     * the method returns null. Otherwise the "data" object is mapped to an Order with fastjson.
     * Malformed JSON throws, and the exception is left to the helper.
     */
    private Order loadData() throws Exception {
        Order order=null;
        String urlz= webUtil.getInstance().getServeOrderInfo(getApplicationContext(),ordersn);
        String strReturn = HttpUtils.executeGet(urlz);
        JSONObject jsonObject=new JSONObject(strReturn);
        if (FilterR.filteErrorData(context, jsonObject)) {
        }else{
            JSONObject dataObject = jsonObject.getJSONObject("data");
            order = JSON.parseObject(dataObject.toString(), Order.class);
        }
        return order;
    }



    /**
     * Shows a progress dialog tagged "delServeOrder", the same tag the request uses, then sends
     * the cancel request. A success response finishes this activity through AppManager. An error
     * flagged by FilterR, a thrown exception or a network failure keeps the screen open. Every
     * path ends by stopping the dialog.
     */
    public void delServeOrder() {
        startProgressDialog(APPlication.getApplication().requestQueue, "delServeOrder", "请稍后..",false);
        final String url = webUtil.getInstance().delServeOrder(getApplicationContext(), ordersn);
        webUtil.getInstance().doGetJsonRequest(url, null, "delServeOrder",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                                stopProgressDialog();
                                return;
                            }
                            AppManager.getAppManager().finishActivity(Info_Order_Detail_Serve_Activity.class);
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
                        stopProgressDialog();
                    }
                });
    }

}
