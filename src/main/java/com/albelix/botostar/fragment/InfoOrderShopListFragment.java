/*
 * Fetches shop orders page by page with getShopOrder over HTTP and shows them in a pull-to-refresh
 * ListView. Each row shows body, count, total fee, paid state and image, and a tap opens
 * Info_Order_Detail_Shop_Activity for that order. The MVCUltraHelper attached to the
 * PtrClassicFrameLayout calls this fragment's refresh and loadMore. Both go through loadData,
 * which sets page and hasMore and returns the parsed orders to MyAdapter. The helper is refreshed
 * on creation and on every resume, and destroyed in onDestroy.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.albelix.botostar.activity.Info_Order_Detail_Shop_Activity;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoOrderShopListFragment extends BaseV4Fragment implements IDataSource<List<Order>> {
    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    /**
     * Kept after the first inflation, so later onCreateView calls reuse the same view and its
     * loaded rows.
     */
    private View layout;// 主布局
    private Activity ctx;// 上下文
    private List<Order> list = new ArrayList<Order>(); // 数据集合
    private MVCHelper<List<Order>> listViewHelper;
    /**
     * Last page number loaded without error. The next loadMore requests one more than this.
     */
    private int page = 1;
    /**
     * Starts true and becomes false once a page shorter than LIST_SIZE arrives.
     */
    private boolean hasMore = true;
    MyAdapter adapter;

    /**
     * On first use, inflates the layout, injects views, wires the helper and starts loading.
     * Afterwards it returns the cached view, detached from its old parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layout == null) {// 实现 切换fragment时不刷新view的单例原理
            ctx = getActivity();
            layout = ctx.getLayoutInflater().inflate(R.layout.info_order_list_sub, null);
            ButterKnife.inject(this, layout);
            initViews(layout);
            action();
        } else {
            // Without this removal, adding the cached view to the new container would throw, since
            // a view can have only one parent.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    /**
     * setDataSource and setAdapter must come before refresh, because refresh pulls data from this
     * fragment and pushes it into the adapter.
     */
    private void initViews(View view) {
        listViewHelper = new MVCUltraHelper<List<Order>>(rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        adapter = new MyAdapter(list, ctx);
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
    }


    /**
     * Reloads the first page on every resume, so a return from the detail screen shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listViewHelper.destory();
    }

    /**
     * Navigation happens through the listener each row view gets in MyAdapter.getView, which
     * consumes the tap before the list's item listener.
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
     * Requests the page after the last good one. After a failed load, page has not moved, so the
     * same page is tried again.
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
     * The page parameter shadows the field, which is written only on success. The HTTP call
     * blocks, and exceptions pass to the caller.
     */
    private List<Order> loadData(int page) throws Exception {
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getShopOrder(getActivity(), page + ""));
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<Order> temList;
        // If filteErrorData reports an error, null is returned and page and hasMore stay
        // unchanged.
        if (FilterR.filteErrorData(getActivity(), jsonObject)) {
            temList = null;
        } else {
            // getString throws when the data key is absent. Each array element becomes an Order.
            temList = (ArrayList<Order>) JSON.parseArray(jsonObject.getString("data"), Order.class);
            // A full page of LIST_SIZE orders leaves hasMore true, so a final loadMore may still
            // return a short or empty page.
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
         * Reuses convertView when given one and rebinds all fields and the click listener, so a
         * recycled row never keeps an earlier order.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {// 先判断下转载的view是否存在 是否为可用的
                convertView = LayoutInflater.from(context).inflate(R.layout.info_order_list_sub_item, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            // tv_title holds the count and tv_num holds total_fee, whatever the ids suggest.
            TextView tv_count = ViewHolder.get(convertView, R.id.tv_title);
            TextView tv_price = ViewHolder.get(convertView, R.id.tv_num);
            TextView tv_pic_stust = ViewHolder.get(convertView, R.id.tv_pic_stust);
            ImageView img = ViewHolder.get(convertView, R.id.img);
            final Order order = mList.get(position);

            title.setText(order.getBody());
            tv_count.setText("X " + order.getCount());
            tv_price.setText("￥ " + order.getTotal_fee());
            // Only status "0" shows as unpaid, and any other value shows as paid.
            if (order.getStatus().equals("0"))//0 未支付，其他 已支付
                tv_pic_stust.setText("未支付");
            else
                tv_pic_stust.setText("已支付");
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(order.getImage()), img, UniversalImageLoaderOptions.getListOptions());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail activity receives the order, typez set to shop, and the ordersn,
                    // and is opened with request code 0.
                    Bundle b = new Bundle();
                    b.putSerializable("order", order);

                    b.putSerializable("typez", "shop");
                    b.putSerializable("ordersn", order.getOrdersn());
                    IntentUtils.openActivity(ctx, Info_Order_Detail_Shop_Activity.class, b, 0);

                }
            });
            return convertView;
        }

        /**
         * Refresh clears the rows before adding, and load-more appends. Duplicate orders are not
         * filtered out.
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
