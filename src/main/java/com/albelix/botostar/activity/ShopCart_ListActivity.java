/*
 * Shows the user's cart as a pull-to-refresh list where items can be picked, totalled, re-counted,
 * deleted or sent to checkout. The activity is its own data source: MVCUltraHelper calls refresh
 * or loadMore, loadData fetches and parses one page, and the inner adapter replaces or appends to
 * the shared list. Each Goods carries an isSelect flag, mirrored in delArr, and delArr is what the
 * price label sums. isEdit switches the bottom bar and every row between normal view and quantity
 * editing. Deletes and quantity changes go to the server, and their success triggers a full
 * reload.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.albelix.botostar.bean.Goods;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.view.amountInDecrease.AmountInDecreaseView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopCart_ListActivity extends BaseActivity implements IDataSource<List<Goods>> {

    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.rel_del)
    RelativeLayout rel_del;
    @InjectView(R.id.rel_normal)
    RelativeLayout rel_normal;
    @InjectView(R.id.checkbox1)
    CheckBox checkbox1;
    @InjectView(R.id.tv_star)
    TextView tv_star;
    @InjectView(R.id.tv_del)
    TextView tv_del;
    @InjectView(R.id.tv_shopPrice)
    TextView tv_money;
    @InjectView(R.id.tv_buy)
    TextView tv_buy;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Flipped by the right-hand title button; onBindViewHolder reads it to swap each row's count
     * label for the plus/minus control.
     */
    boolean isEdit;
    ShopCartAdapter adapter;

    private Context context;

    /**
     * Last page loaded successfully. loadMore asks for the one after it, and loadData overwrites
     * it only when the response passes FilterR.
     */
    private int page = 1;

    /**
     * 是否有多一页
     */
    private boolean hasMore = true;

    /**
     * Created in initViews, so onDestroy relies on initViews having run before it calls destory.
     */
    private MVCHelper<List<Goods>> listViewHelper;

    /**
     * The adapter indexes this list by position, so every change to it has to be followed by a
     * notify call.
     */
    public ArrayList<Goods> list = new ArrayList<Goods>();

    /**
     * Holds the goods currently selected, kept free of duplicates by updateDelArr; shopcartPrice
     * sums it for the total, while deletion and checkout read the isSelect flags instead.
     */
    ArrayList<Goods> delArr = new ArrayList<Goods>();// 要删除的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject must follow setContentView so the ids exist. initViews must run before action,
        // because the listeners use adapter and the views set up there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        title_text.setText("购物车");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("编辑");
        tv_buy.setText("去结算");
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The data source and adapter are set before refresh, so the first load goes through
        // loadData and reaches the rows via notifyDataChanged.
        listViewHelper = new MVCUltraHelper<>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);//设置数据源
        adapter = new ShopCartAdapter(context);
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        // 销毁
        listViewHelper.destory();
    }

    public void action() {
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout takes the selected rows in reverse list order; with nothing selected,
                // no screen opens.
                if (!list.isEmpty()) {
                    Bundle b = new Bundle();
                    ArrayList<Goods> sendArr = new ArrayList<Goods>();
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).isSelect()) {
                            sendArr.add(list.get(i));
                        }
                    }
                    if (sendArr.size() != 0) {
                        b.putSerializable("goods", sendArr);
                        // The selected goods travel to the confirmation screen in the bundle under
                        // the "goods" key.
                        IntentUtils.openActivity(ShopCart_ListActivity.this, Shop_AffirmActivity.class, b, 0);
                    }

                }

            }
        });

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode only swaps the bottom bars and redraws rows; isSelect flags and
                // delArr survive the switch.
                if (isEdit) {
                    isEdit = false;
                    right_text.setText("编辑");
                    rel_normal.setVisibility(View.VISIBLE);
                    rel_del.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    right_text.setText("完成");
                    rel_normal.setVisibility(View.GONE);
                    rel_del.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setAllItemSelect rebuilds delArr from scratch, so checking totals every loaded
                // row and unchecking drops the total to zero.
                setAllItemSelect(isChecked);
                shopcartPrice(delArr);
                adapter.notifyDataSetChanged();
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are joined as a trailing-comma list, for example "7,3,".
                StringBuilder sb = new StringBuilder();
                for (int i = list.size()-1; i >=0; i--) {
                    if (list.get(i).isSelect()) {
                        sb.append(list.get(i).getCid()).append(",");
                    }
                }
                // Nothing is sent when no row is selected.
                if (sb.length() > 0) {
                    actCart(sb.toString());
                }

            }
        });
    }

    /**
     * Keeps delArr a set by equals. With b_remove true, it drops the first equal entry if there is
     * one. Otherwise it adds gds only when no equal entry exists, so adding the same Goods twice
     * leaves one entry and removing an absent one changes nothing. b_remove is a boxed Boolean, so
     * passing null fails on unboxing.
     */
    public void updateDelArr(Goods gds, Boolean b_remove) {
        if (b_remove) {
            for (int i = 0; i < delArr.size(); i++) {
                Goods obj = delArr.get(i);
                if (gds.equals(obj)) {
                    delArr.remove(i);
                    return;
                }
            }
        } else {
            for (int i = 0; i < delArr.size(); i++) {
                Goods obj = delArr.get(i);
                if (gds.equals(obj)) {
                    return;
                }
            }
            delArr.add(gds);
        }

    }

    /**
     * Reads and writes the activity's list directly, so getData hands back that same list rather
     * than a copy.
     */
    class ShopCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<Goods>> {
        private LayoutInflater inflater;

        public ShopCartAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The trailing braces make an anonymous subclass of FirstViewHolder; every row uses
            // this one layout whatever viewType is.
            return new FirstViewHolder(inflater.inflate(R.layout.
                    shopcart_layout_listview_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final FirstViewHolder viewHolder = (FirstViewHolder) holder;
            // goods is captured by the click and plus listeners below, so each bind replaces them
            // with listeners for the row's current item.
            final Goods goods = list.get(position);
            viewHolder.name.setText(goods.getTitle());
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(goods.getImage()), viewHolder.img);
            viewHolder.type.setText("X" + goods.getCount());
            viewHolder.price.setText(goods.getSaleprice());
            // The checkbox image is reset on every bind, because a recycled holder keeps the
            // previous row's background.
            if (!goods.isSelect()) {
                viewHolder.img_select.setBackgroundResource(R.mipmap.cb_normal);
            } else if (goods.isSelect()) {
                viewHolder.img_select.setBackgroundResource(R.mipmap.cb_press);
            }
            if (isEdit) {
                viewHolder.lin_count.setVisibility(View.GONE);
                viewHolder.amountInDecreaseView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lin_count.setVisibility(View.VISIBLE);
                viewHolder.amountInDecreaseView.setVisibility(View.GONE);
            }
            viewHolder.lin_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row flips isSelect, keeps delArr in step and recomputes the total.
                    // For example, selecting a row priced "5" with count "3" raises the label by
                    // 15.00.
                    if (!goods.isSelect()) {
                        viewHolder.img_select.setBackgroundResource(R.mipmap.cb_press);
                        goods.setIsSelect(true);
                        updateDelArr(goods, false);
                    } else {
                        goods.setIsSelect(false);
                        viewHolder.img_select.setBackgroundResource(R.mipmap.cb_normal);
                        updateDelArr(goods, true);
                    }
                    shopcartPrice(delArr);
                    adapter.notifyDataSetChanged();
                }
            });
            // The editor starts at the stored count. plusz sends whatever text it holds at that
            // moment, and the shown rows change only when a successful response triggers a
            // refresh.
            viewHolder.edt_num.setText(goods.getCount());
            viewHolder.amountInDecreaseView.setInterfacePluslistener(new AmountInDecreaseView.InterPlusDecres() {
                @Override
                public void plusz() {
                    shopCenter_addNum(goods.getCid(), viewHolder.edt_num.getText().toString());
                }
            });


        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void notifyDataChanged(List<Goods> data, boolean isRefresh) {
            // A refresh replaces the list and forgets the old selection, so the total drops to
            // 0.00. Load-more appends and keeps delArr.
            if (isRefresh) {
                list.clear();
                delArr.clear();
            }
            list.addAll(data);
            notifyDataSetChanged();
            shopcartPrice(delArr);

        }

        @Override
        public List<Goods> getData() {
            return list;
        }

        @Override
        public boolean isEmpty() {
            return list.isEmpty();
        }

        /**
         * Each row widget is looked up once, when the holder is created, so a bind only has to set
         * values.
         */
        class FirstViewHolder extends RecyclerView.ViewHolder {
            private TextView content;
            private TextView name, type, price;
            private ImageView img_select, img;
            private LinearLayout lin_count;
            private EditText edt_num;
            private LinearLayout lin_contain;
            private AmountInDecreaseView amountInDecreaseView;

            public FirstViewHolder(View itemView) {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.content);
                name = (TextView) itemView.findViewById(R.id.name);
                type = (TextView) itemView.findViewById(R.id.type);
                price = (TextView) itemView.findViewById(R.id.price);
                img_select = (ImageView) itemView.findViewById(R.id.img_select);
                img = (ImageView) itemView.findViewById(R.id.img);
                lin_count = (LinearLayout) itemView.findViewById(R.id.lin_count);
                edt_num = (EditText) itemView.findViewById(R.id.number);
                lin_contain = (LinearLayout) itemView.findViewById(R.id.lin_contain);
                amountInDecreaseView = (AmountInDecreaseView) itemView.findViewById(R.id.amountInDecreaseView);
            }
        }
    }

    /**
     * Adds saleprice times count for each item. For example, "12.5" x "2" plus "3" x "1" gives
     * 28.00. A non-numeric count or price throws NumberFormatException. The sum is shown with two
     * decimals.
     */
    public void shopcartPrice(ArrayList<Goods> delArr) {
        double sum = 0.0;
        for (int i = 0; i < delArr.size(); i++) {
            // count is parsed as an int and price as a double, so a fractional count such as "1.5"
            // throws instead of rounding.
            int count = Integer.valueOf(delArr.get(i).getCount());
            sum = sum + Double.valueOf(delArr.get(i).getSaleprice()) * count;
        }
        tv_money.setText(Tools.parse2Point(sum));
    }

    /**
     * Clears delArr, then sets every loaded row's flag. When select is true, each row is added.
     * When it is false, the remove calls find nothing, so delArr ends empty.
     */
    public void setAllItemSelect(boolean select) {
        delArr.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsSelect(select);
            updateDelArr(list.get(i), !select);
        }
    }

    @Override
    public List<Goods> refresh() throws Exception {
        // Asks for the first-page constant; on success loadData resets page to it, so later
        // loadMore calls continue from there.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<Goods> loadMore() throws Exception {
        // If that load fails or is filtered out, page does not advance, so the next attempt asks
        // for the same page again.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        // Starts true so the first load-more is allowed; after that it reflects the size check of
        // the latest successful loadData.
        return hasMore;
    }

    /*
    获取购物车数据
     */
    private List<Goods> loadData(int page) throws Exception {
        ArrayList<Goods> temList;
        String attrStr = webUtil.getInstance().shopCenter_cart(context, page + "");
        // A blocking get whose body is parsed here; network or JSON failures propagate as
        // exceptions to the helper calling refresh or loadMore.
        String strReturn = HttpUtils.executeGet(attrStr);
        JSONObject jsonObject = new JSONObject(strReturn);
        // When FilterR flags the response, the method returns null and leaves page and hasMore as
        // they were.
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            temList = null;
        } else {
            // The "data" field is parsed by fastjson into Goods objects.
            temList = (ArrayList<Goods>) JSON.parseArray(jsonObject.getString("data"), Goods.class);
            // Fewer than 20 rows means this is the last page, so load-more stops.
            if (temList.size() < Constant.LIST_SIZE) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // The parameter shadows the field, hence the qualified assignment.
            ShopCart_ListActivity.this.page = page;
        }
        return temList;
    }

    /**
     * 删除
     *
     * @param cid
     */
    public void actCart(String cid) {
        // The dialog stays up until one of the listeners below stops it; both the success and the
        // error path do so first.
        startProgressDialog(APPlication.getApplication().requestQueue, "actCart", "请稍后", true);
        String attrStr = webUtil.getInstance().shopCenter_delCart(getApplicationContext(), cid);
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "actCart",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        stopProgressDialog();
                        try {

                            // On success the rows reload and edit mode is left exactly as the
                            // right-hand button leaves it. delArr is cleared at once, so the
                            // total's source is empty even before the reload arrives.
                            if (!FilterR.filteErrorData(context, jsonObject)) {
                                showShortToast("删除成功");
                                listViewHelper.refresh();
                                isEdit = false;
                                right_text.setText("编辑");
                                rel_normal.setVisibility(View.VISIBLE);
                                rel_del.setVisibility(View.GONE);
                                delArr.clear();
                                adapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed request only closes the dialog; the cart, selection and edit
                        // mode stay as they were.
                        stopProgressDialog();
                        volleyError.getMessage();
                    }
                });


    }

    /**
     * 购物车加减
     */
    public void shopCenter_addNum(String cid, String count) {
        startProgressDialog(APPlication.getApplication().requestQueue, "shopCenter_addNum", "请稍后", false);
        // The quantity is never changed locally. Only a successful answer reloads the rows, and
        // that refresh also clears the selection through notifyDataChanged.
        String attrStr = webUtil.getInstance().shopCenter_addNum(getApplicationContext(), cid, count);
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "actCart",
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        stopProgressDialog();
                        try {

                            if (!FilterR.filteErrorData(context, jsonObject)) {
                                listViewHelper.refresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure the dialog closes, but the edit field can keep a number the
                        // server did not store until the next refresh.
                        stopProgressDialog();
                        volleyError.getMessage();
                    }
                });
    }
}
