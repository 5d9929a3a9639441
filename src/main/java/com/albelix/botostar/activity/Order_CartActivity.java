/*
 * Shows the goods that match an order's items, lets the user tick goods with a running price, and
 * forwards the order to a booking screen. onCreate injects the views and then calls initViews,
 * which attaches an MVCUltraHelper whose data source is this activity and whose adapter is
 * MyAdapter, and starts a refresh. The helper calls refresh or loadMore, both of which run
 * loadData to fetch and parse the server list, and the result reaches MyAdapter.notifyDataChanged.
 * loadData keeps a total of the preselected prices in total_money, which is shown on refresh and
 * replaced by a fresh sum on each checkbox click. The continue button needs at least one ticked
 * good before it opens the booking-choice dialog.
 */
package com.albelix.botostar.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.OrderGood;
import com.albelix.botostar.bean.OrderMatch;
import com.albelix.botostar.bean.OrderServerType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.view.dialog.UserDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order_CartActivity extends BaseActivity implements
        IDataSource<List<OrderGood>> {
    private Context context;

    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;

    @InjectView(R.id.tv_buy)
    TextView tv_next;

    @InjectView(R.id.tv_shopPrice)
    TextView tv_shopPrice;

    UserDialog userDialog;
    /**
     * Passed to MyAdapter's constructor. The item-click and continue handlers read the ticked
     * state from this list.
     */
    List<OrderGood> list = new ArrayList<>();
    /**
     * Holds the page number of the last successful load; loadMore asks for the next one.
     */
    private int page = 1;
    private boolean hasMore = true;
    private MVCHelper<List<OrderGood>> listViewHelper;
    /**
     * Set inside the posted runnable and read by the dialog's own button listeners, which use it
     * to close the dialog before navigating.
     */
    public Dialog dialog_choose;
    /**
     * Comes from the launching intent. loadData reads its pids and car type, and the dialog
     * buttons attach the selected goods to it before passing it on.
     */
    Order order;
    /**
     * Sum of sale prices of the goods that loadData preselects. It restarts from zero when page 1
     * is loaded and is shown by notifyDataChanged on refresh.
     */
    double total_money = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_shopcart);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        title_text.setText("匹配商品");
        // The order is read before refresh is triggered below, because loading the list
        // dereferences it.
        order = (Order) getIntent().getSerializableExtra("order");

        //实例化下拉刷新
        listViewHelper = new MVCUltraHelper<List<OrderGood>>(
                rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(new MyAdapter(list, context));
        // Starts the first load, which goes through refresh() and then loadData.
        listViewHelper.refresh();

        userDialog = new UserDialog();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Order_CartActivity.class);
        // The helper is released here, after the activity is handed back to AppManager, where
        // onCreate registered it.
        listViewHelper.destory();
    }


    public void action() {
        // 点击列表项打开商品详情
        rotate_header_list_view.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle b = new Bundle();
                b.putString("only_scan", "only_scan");
                // The tapped row's gid is sent together with an "only_scan" marker and the type
                // "normal" to the detail screen.
                b.putString("gid", list.get(position).getGid());
                b.putString("type", "normal");
                IntentUtils.openActivity(Order_CartActivity.this, Shop_DetailActivity.class, b, 0);

            }
        });

        tv_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击继续的时候需要获取当前是否有选中的商品
                ArrayList<OrderGood> orderGoods = new ArrayList<OrderGood>();
                // The loop stops at the first ticked good because only the presence of a selection
                // matters here. The dialog listeners gather the full selection later.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        orderGoods.add(list.get(i));
                        break;
                    }
                }

                if (orderGoods.size() > 0) {
                    //弹出时间选择框
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            dialog_choose = userDialog.initDateChooseDialog(context, "立即预约", "购买后下次预约", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both checks guard against the field still being null
                                            // or the dialog already being dismissed.
                                            if (dialog_choose != null) {
                                                if (dialog_choose.isShowing()) {
                                                    dialog_choose.cancel();
                                                }
                                            }
                                            //立即预约 -需要刷选出选中的数据(可能不是取得第一条数据)
                                            ArrayList<OrderGood> selectedGoods = new ArrayList<>();
                                            // The order carries every ticked good, across all
                                            // groups, not just the one found in the continue
                                            // check.
                                            for (int i = 0; i < list.size(); i++) {
                                                if (list.get(i).isSelect()) {
                                                    selectedGoods.add(list.get(i));
                                                }
                                            }
                                            order.setOrderGoods(selectedGoods);
                                            Bundle b = new Bundle();
                                            b.putSerializable("order", order);
                                            // A service type of "1" leads to the in-shop
                                            // information screen, and any other value leads to the
                                            // at-home one.
                                            if (order.getServetype().equals("1")){
                                                IntentUtils.openActivity(Order_CartActivity.this, Order_GoShop_InformationActivity.class, b, 0);
                                            }else{
                                                IntentUtils.openActivity(Order_CartActivity.this, Order_GoHome_InformationActivity.class, b, 0);
                                            }
                                            b.clear();
                                        }
                                    },
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (dialog_choose != null) {
                                                if (dialog_choose.isShowing()) {
                                                    dialog_choose.cancel();
                                                }
                                            }
                                            //下次预约 -需要刷选出选中的数据(可能不是取得第一条数据)
                                            ArrayList<OrderGood> selectedGoods = new ArrayList<>();
                                            for (int i = 0; i < list.size(); i++) {
                                                if (list.get(i).isSelect()) {
                                                    selectedGoods.add(list.get(i));
                                                }
                                            }
                                            order.setOrderGoods(selectedGoods);
                                            Bundle b = new Bundle();
                                            b.putSerializable("order", order);
                                            // This booking-later path always opens the shop order
                                            // detail, whatever the service type.
                                            IntentUtils.openActivity(Order_CartActivity.this, Order_Detail_ShopActivity.class, b, 0);
                                            b.clear();

                                        }
                                    }
                            );

                            // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with
                            // the soft keyboard according to its normal focusability.
                            dialog_choose.getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                        }
                    });
                } else {
                    // Shown when no row is ticked, so no dialog is opened.
                    showShortToast("请选择服务");
                }


            }
        });

    }

    /**
     * Acts both as the list's row adapter and as the helper's data sink. Rows are grouped under a
     * header showing the good's pname.
     */
    class MyAdapter extends TotalBaseAdapter<OrderGood> implements IDataAdapter<List<OrderGood>> {

        public MyAdapter(List<OrderGood> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroupHolder vh = null;
            // A recycled row already carries its holder in the tag, so views are looked up only
            // once, when the row is first inflated.
            if (convertView == null) {
                convertView = newGroupView(parent);
                vh = new ViewGroupHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewGroupHolder) convertView.getTag();
            }
            // The header is shown on the first row and wherever pname changes from the row above.
            // For pnames A, A, B, it is visible on rows 0 and 2 and hidden on row 1.
            if (position == 0) {
                vh.letter.setVisibility(View.VISIBLE);

            } else {
                String prePname = list.get(position - 1)
                        .getPname();
                if (!list.get(position)
                        .getPname().equals(prePname)) {
                    vh.letter.setVisibility(View.VISIBLE);

                } else {
                    vh.letter.setVisibility(View.GONE);
                }
            }
            vh.title.setText(list.get(position).getTitle());
            vh.letter.setText(list.get(position).getPname());
            // 加载商品图片
            APPlication.getImageLoader().displayImage(
                    list.get(position).getImage(),
                    vh.img, UniversalImageLoaderOptions.getListOptions());

            // The checkbox is reset from the model on every bind because a recycled row may still
            // show another item's state.
            if (list.get(position).isSelect()){
                vh.checkbox.setChecked(true);
            } else {
                vh.checkbox.setChecked(false);
            }

            // The position is stored on the checkbox so the click listener knows which item to
            // update when the row is reused.
            vh.checkbox.setTag(position);
            vh.checkbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int pos = (Integer) v.getTag();
                    mList.get(pos).setSelect(cb.isChecked());

                    // The total is recomputed over all ticked goods rather than adjusted by the
                    // clicked one. For example, ticking goods priced "30" and "45.5" shows "￥
                    // 75.5".
                    double money = 0;
                    //checkbox点击的时候需要计算出价格
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).isSelect()){
                            money += Double.valueOf(list.get(i).getSaleprice());
                        }
                    }

                    tv_shopPrice.setText("￥ " + money);
                }
            });
            // A sale price that is exactly the string "0" shows a fixed voucher message instead of
            // a price.
            if (list.get(position)
                    .getSaleprice().equals("0")){
                vh.content.setText("已用洗车卷抵消");
            }else{
                vh.content.setText("￥ " + list.get(position)
                        .getSaleprice());
            }


            return convertView;
        }

        class ViewGroupHolder {
            TextView title = null;
            TextView letter = null;
            ImageView img = null;
            CheckBox checkbox = null;
            TextView content = null;


            public ViewGroupHolder(View view) {
                title = (TextView) view.findViewById(R.id.name);
                letter = (TextView) view.findViewById(R.id.group_letter);
                img = (ImageView) view.findViewById(R.id.img);
                checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                content = (TextView)view.findViewById(R.id.content);
            }
        }

        private View newGroupView(ViewGroup parent) {
            return mInflater.inflate(
                    R.layout.order_layout_shopcart_listview_item, parent, false);
        }

        @Override
        public void notifyDataChanged(List<OrderGood> goods, boolean isRefresh) {
            // On refresh the old rows are dropped, and the label shows the total_money that
            // loadData computed for the new data.
            if (isRefresh){
                mList.clear();

                tv_shopPrice.setText("￥ " + total_money);
            }
            // Both refresh and loadMore append here; only a refresh clears the list first.
            mList.addAll(goods);
            notifyDataSetChanged();

        }

        @Override
        public List<OrderGood> getData() {
            return mList;
        }


    }

    //实现下拉刷新
    @Override
    public List<OrderGood> refresh() throws Exception {
        // Loads Constant.LIST_PAGE. loadData resets total_money only when the page number is 1.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<OrderGood> loadMore() throws Exception {
        // Requests the page after the last stored one, although hasMore is always false once a
        // load succeeds.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 加载数据
     */
    private List<OrderGood> loadData(int page) throws Exception {

        // Joins the order's pids with commas. For pids 3 and 7 this builds "3,7," and then removes
        // the trailing comma. With no pids the string stays empty and nothing is removed.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < order.getPids().size(); i++) {
            sb.append(order.getPids().get(i).getPid() + ",");
        }

        if (sb.toString().length() > 0) {
            sb = sb.deleteCharAt(sb.toString().length() - 1);
        }

        String send = webUtil.getInstance().getUserCarGoods(getApplicationContext(),
                sb.toString(),order.getOrderCarType().getUcid());
        String strReturn = HttpUtils.executeGet(send);
        JSONObject jsonObject = new JSONObject(strReturn);
        // An error response makes loadData return null instead of a list.
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            return null;
        } else {
            //json解析
            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
            ArrayList<OrderGood> temList = new ArrayList<>();
            ArrayList<OrderMatch> orderMatches = new ArrayList<>();
            // Each array element is one pid group carrying a pname and a JSON "goods" array, which
            // fastjson parses into OrderGood objects.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject matchJson = jsonArray.getJSONObject(i);
                OrderMatch orderMatch = new OrderMatch();
                String pid = matchJson.getString("pid");
                orderMatch.setPid(pid);
                String pname = matchJson.getString("pname");
                orderMatch.setPname(pname);
                ArrayList<OrderGood> goodlist = (ArrayList<OrderGood>) JSON.parseArray(matchJson.getString("goods"), OrderGood.class);
                //给ordergoods添加pid，pname
                for (OrderGood good : goodlist){
                    good.setPname(pname);
                    good.setPid(pid);
                    good.setSelect(false);
                }
                // The first good of each group is preselected. An empty group throws here; the
                // exception is caught and printed, so that group contributes no preselected good.
                try {
                    goodlist.get(0).setSelect(true);
                }catch (Exception e){
                    e.printStackTrace();
                }


                orderMatch.setGoods(goodlist);
                temList.addAll(goodlist);
                orderMatches.add(orderMatch);
            }
            //刷新时重新计算价格
            if (page == 1) {
                total_money = 0;
            }
            //计算出价格
            for (int i = 0; i < temList.size(); i++) {
                if (temList.get(i).isSelect()) {
                    total_money = total_money + Double.valueOf(temList.get(i)
                            .getSaleprice());
                }
            }

            // The server returns all matched goods in one response, so there is never a second
            // page. The page number passed in is stored only after a successful parse.
            hasMore = false;
            this.page = page;
            return temList;
        }
    }
}
