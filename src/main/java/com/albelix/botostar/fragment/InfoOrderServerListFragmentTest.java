/*
 * Fetches orders page by page over HTTP and lists only each order's project name in a
 * pull-to-refresh ListView. Tapping a row's tv_stust view marks that order as status 0 and sends
 * it to Order_PayActivity. MVCUltraHelper drives this fragment's refresh and loadMore, and both go
 * through loadData, which parses the response and updates page and hasMore. MyAdapter then clears
 * or appends the rows it receives. There is no onResume reload, so the list changes only on the
 * first load, on pull to refresh, or on load-more.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.activity.Order_PayActivity;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoOrderServerListFragmentTest extends BaseV4Fragment implements IDataSource<List<Order>> {
    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    /**
     * Cached root view, so the same list and its rows survive when onCreateView runs again.
     */
    private View layout;// 主布局
    private Activity ctx;// 上下文
    private List<Order> list = new ArrayList<Order>(); // 数据集合
    private MVCHelper<List<Order>> listViewHelper;
    /**
     * Last page that loaded without error. loadData updates it only on success, and loadMore
     * builds on it.
     */
    private int page = 1;
    private boolean hasMore = true;
    MyAdapter adapter;
    /**
     * Stores pos and cls_type as arguments and creates the fragment through Fragment.instantiate.
     */
    public static Fragment newInstance(Context context, String cls_type, int pos) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        b.putSerializable("cls_type", cls_type);
        return instantiate(context, InfoOrderServerListFragmentTest.class.getName(), b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layout == null) {// 实现 切换fragment时不刷新view的单例原理
            ctx = getActivity();
            layout = ctx.getLayoutInflater().inflate(R.layout.info_order_list_sub, null);
            ButterKnife.inject(this, layout);
            initViews(layout);
            action();
        } else {
            // The cached layout may still belong to the previous container. It is removed first
            // because a view with a parent cannot be added to another one.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    /**
     * The data source and adapter must be in place before refresh, which triggers the first call
     * to this fragment's refresh().
     */
    private void initViews(View view) {
        listViewHelper = new MVCUltraHelper<List<Order>>(rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        adapter = new MyAdapter(list, ctx);
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        listViewHelper.destory();
    }

    /**
     * Row content is handled inside MyAdapter.getView, where only tv_stust has a click listener.
     */
    private void action() {
        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public List<Order> refresh() throws Exception {
        return loadData(Constant.LIST_PAGE);
    }

    /**
     * Requests page + 1. If page is 2, page 3 is fetched, and page moves to 3 only if that
     * response passes the error filter.
     */
    @Override
    public List<Order> loadMore() throws Exception {
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The parameter hides the page field. The HTTP call blocks, and any parse or network failure
     * is thrown to the caller.
     */
    private List<Order> loadData(int page) throws Exception {
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getServeOrder(getActivity(), page + ""));
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<Order> temList;
        // An error response returns null and leaves page and hasMore as they were.
        if (FilterR.filteErrorData(getActivity(), jsonObject)) {
            temList = null;
        } else {
            temList = (ArrayList<Order>) JSON.parseArray(jsonObject.getString("data"), Order.class);
            // Fewer than LIST_SIZE orders ends paging. A full page keeps it open, so the next
            // loadMore runs even if that page was the last.
            if (temList.size() < Constant.LIST_SIZE)
                hasMore = false;
            else {
                hasMore = true;
            }
            this.page = page;
        }
        return temList;
    }

    class MyAdapter extends TotalBaseAdapter<Order> implements IDataAdapter<List<Order>> {
        public MyAdapter(List<Order> list, Context context) {
            super(context, list);
        }

        /**
         * Rebinds both the text and the tv_stust listener on every call, so a recycled row acts on
         * the order it currently shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {// 先判断下转载的view是否存在 是否为可用的
                convertView = LayoutInflater.from(context).inflate(R.layout.info_order_list_sub_item, parent, false);
            }
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_stust = ViewHolder.get(convertView, R.id.tv_stust);
            final Order order = mList.get(position);
            tv_name.setText(order.getProject());
            tv_stust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets status to "0" on the same Order object the list holds, so the row's
                    // order keeps this status after the payment screen opens.
                    order.setStatus("0");//0 未支付
                    Bundle b = new Bundle();
                    b.putSerializable("order", order);
                    // Unlike the serialized order, categ is stored as a plain String. The payment
                    // activity is opened with request code 0.
                    b.putString("categ", "serve");
                    IntentUtils.openActivity(ctx, Order_PayActivity.class, b, 0);
                }
            });
            return convertView;
        }

        /**
         * On refresh the old rows are cleared first. On load-more the new page is appended after
         * them.
         */
        @Override
        public void notifyDataChanged(List<Order> orders, boolean isRefresh) {
            if (isRefresh)
                mList.clear();
            mList.addAll(orders);
            notifyDataSetChanged();
        }

        @Override
        public List<Order> getData() {
            return mList;
        }
    }
}
