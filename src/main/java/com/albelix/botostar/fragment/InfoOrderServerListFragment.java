/*
 * Fetches orders page by page over HTTP and shows them in a pull-to-refresh ListView, where
 * tapping a row opens Info_Order_Detail_Serve_Activity for that order. onCreateView inflates the
 * layout once and ties an MVCUltraHelper to the PtrClassicFrameLayout, with this fragment as the
 * IDataSource and MyAdapter as the IDataAdapter. The helper calls refresh or loadMore, and both go
 * through loadData. loadData parses the JSON, updates the page and hasMore fields, and returns the
 * orders, which the adapter then clears and replaces or appends. The helper needs its data source
 * and adapter before its first refresh, and onDestroy releases it.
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
import com.albelix.botostar.activity.Info_Order_Detail_Serve_Activity;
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

public class InfoOrderServerListFragment extends BaseV4Fragment implements IDataSource<List<Order>> {
    /**
     * ButterKnife.inject in onCreateView fills both views, so they are null until the layout has
     * been inflated once.
     */
    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    /**
     * Cached root view, kept across onCreateView calls so the same list and its loaded rows are
     * reused when the fragment's view is rebuilt.
     */
    private View layout;// 主布局
    private Activity ctx;// 上下文
    private List<Order> list = new ArrayList<Order>(); // 数据集合
    private MVCHelper<List<Order>> listViewHelper;
    /**
     * Last page loaded without error. loadMore asks for the next one, and only loadData's success
     * branch changes it.
     */
    private int page = 1;
    /**
     * True while the last page fetched was full. The helper reads it through hasMore() to decide
     * whether more can be loaded.
     */
    private boolean hasMore = true;
    MyAdapter adapter;

    /**
     * Puts pos and cls_type into an argument Bundle and creates the fragment through
     * Fragment.instantiate, which sets that Bundle as the new instance's arguments.
     */
    public static Fragment newInstance(Context context, String cls_type, int pos) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        b.putSerializable("cls_type", cls_type);
        return instantiate(context, InfoOrderServerListFragment.class.getName(), b);
    }

    /**
     * The first call inflates info_order_list_sub, injects the views, sets up the helper and
     * starts loading. Later calls hand back the same cached view.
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
            // A view can have only one parent, so the cached layout is detached from the container
            // it was left in. Returning it still attached would make the framework throw when it
            // adds the view again.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    /**
     * The order matters: data source and adapter must be set before refresh, because refresh makes
     * the helper call this fragment's refresh() and pass the result to
     * MyAdapter.notifyDataChanged.
     */
    private void initViews(View view) {
        listViewHelper = new MVCUltraHelper<List<Order>>(rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        adapter = new MyAdapter(list, ctx);
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
    }


    /**
     * Reloads the first page each time the fragment resumes, so changes made in the detail
     * activity show on return. On first display this comes on top of the refresh that initViews
     * already started.
     */
    @Override
    public void onResume() {
        super.onResume();
        listViewHelper.refresh();
    }

    /**
     * Releases the helper. listViewHelper is only assigned once onCreateView has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listViewHelper.destory();
    }

    /**
     * Taps are handled by the click listener that each row view gets in MyAdapter.getView. A row
     * view with its own click listener takes the touch before this item listener would get it.
     */
    private void action() {
        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Requests page Constant.LIST_PAGE. On success loadData resets the page field to it, so later
     * loadMore calls continue from there.
     */
    @Override
    public List<Order> refresh() throws Exception {
        return loadData(Constant.LIST_PAGE);
    }

    /**
     * Asks for the page after the last good one. With page at 3, page 4 is requested. If that
     * response fails the error filter, page stays 3 and the next loadMore asks for 4 again.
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
     * The parameter shadows the page field, and the field is written only after the response
     * passes the error filter. The HTTP call blocks, and network or JSON failures reach the caller
     * as exceptions.
     */
    private List<Order> loadData(int page) throws Exception {
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getServeOrder(getActivity(), page + ""));
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<Order> temList;
        // When filteErrorData returns true, null is returned and page and hasMore keep their
        // previous values.
        if (FilterR.filteErrorData(getActivity(), jsonObject)) {
            temList = null;
        } else {
            // getString throws if the body has no data key. parseArray turns each element of that
            // JSON array into an Order.
            temList = (ArrayList<Order>) JSON.parseArray(jsonObject.getString("data"), Order.class);
            // A page shorter than LIST_SIZE marks the end. A page of exactly LIST_SIZE keeps
            // hasMore true, so one more loadMore runs even when it was the last page, and that
            // call comes back short or empty.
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
         * Reuses convertView when the list passes one in, fills it from the order at position, and
         * sets the click listener again each time. A recycled row therefore always opens the order
         * it currently shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {// 先判断下转载的view是否存在 是否为可用的
                convertView = LayoutInflater.from(context).inflate(R.layout.info_order_list_sub_item, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            // Despite the ids, tv_title shows the count and tv_num shows the price.
            TextView tv_count = ViewHolder.get(convertView, R.id.tv_title);
            TextView tv_price = ViewHolder.get(convertView, R.id.tv_num);
            TextView tv_pic_stust = ViewHolder.get(convertView, R.id.tv_pic_stust);
            ImageView img = ViewHolder.get(convertView, R.id.img);
            final Order order = mList.get(position);

            title.setText(order.getProject());
            tv_count.setText("X " + order.getCount());
            tv_price.setText("￥ " + order.getMoney());
            // Status "0" is shown as unpaid and every other value, including an empty string, as
            // paid.
            if (order.getStatus().equals("0"))//0 未支付，其他 已支付
                tv_pic_stust.setText("未支付");
            else
                tv_pic_stust.setText("已支付");
            // The image field goes through Tools.parsePicMutil before it is handed to the app-wide
            // image loader with the list display options.
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(order.getImage()), img, UniversalImageLoaderOptions.getListOptions());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail activity gets the whole order, typez set to serve, and the
                    // order's ordersn, and is opened with request code 0.
                    Bundle b = new Bundle();
                    b.putSerializable("order", order);

                    b.putSerializable("typez", "serve");
                    b.putSerializable("ordersn", order.getOrdersn());
                    IntentUtils.openActivity(ctx, Info_Order_Detail_Serve_Activity.class, b, 0);

                }
            });
            return convertView;
        }

        /**
         * A refresh replaces all rows, while a load-more appends. Orders already shown are not
         * filtered out, so an overlapping page shows them twice.
         */
        @Override
        public void notifyDataChanged(List<Order> orders, boolean isRefresh) {
            if (isRefresh)
                mList.clear();
            mList.addAll(orders);
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own backing list rather than a copy.
         */
        @Override
        public List<Order> getData() {
            return mList;
        }
    }
}
