/*
 * Shows a pull-to-refresh, two-column grid of shop categories under a fixed header row of shortcut
 * tiles, plus a search entry and a cart button with a count badge. onCreateView inflates and
 * caches the root once, then injects views, runs initViews and finally action. initViews wires
 * MVCUltraHelper with this fragment as data source and ShopGoodsAdapter as adapter. The fragment
 * and the adapter share the list field: adapter position 0 is the header, and position n shows
 * list item n-1. The cart count is fetched two seconds after setup and again on every resume, and
 * it drives the badge.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.albelix.botostar.activity.HomeSearchActivity;
import com.albelix.botostar.activity.ShopCart_ListActivity;
import com.albelix.botostar.activity.Shop_1YuanBuyActivity;
import com.albelix.botostar.activity.Shop_ListActivity;
import com.albelix.botostar.activity.Shop_Sale_CarActivity;
import com.albelix.botostar.activity.Shop_SeckillBuyActivity;
import com.albelix.botostar.bean.HomeShop;
import com.albelix.botostar.listenr.RecyclerItemClickListenerz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.view.page.MarginDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_Tab2 extends BaseV4Fragment implements
        RecyclerItemClickListenerz.OnItemClickListener,
        IDataSource<List<HomeShop>> {
    /**
     * Taken from getActivity on the first onCreateView and reused for inflation, URL building and
     * starting activities.
     */
    private Activity ctx;
    /**
     * Set the first time the fragment is reported visible to the user.
     */
    boolean hasInit;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.gridview)
    RecyclerView gridview;
    /**
     * The layout manager left attached to the grid; its span count of 2 is also what the header
     * spans.
     */
    GridLayoutManager manager;
    ShopGoodsAdapter adapter;
    @InjectView(R.id.right_text)
    ImageView right_text;
    @InjectView(R.id.right_text_num)
    TextView right_text_num;
    @InjectView(R.id.edt_search)
    TextView edt_search;

    /**
     * Not injected; initViews finds it inside the header view, so it is null until initViews has
     * run.
     */
    RelativeLayout rel_newcar;
    /**
     * Cached root view, so a recreated fragment view reuses the same hierarchy and listeners
     * instead of inflating again.
     */
    private View layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view. The order matters: initViews needs the injected
        // frame and grid, and action needs rel_newcar, which initViews assigns.
        if (layout == null) {
            ctx = getActivity();
            layout = ctx.getLayoutInflater().inflate(R.layout.home_fragment_tab2, null);
            ButterKnife.inject(this, layout);
            initViews(layout);
            action();
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !hasInit) {

            hasInit = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The search and cart listeners open their screens only when Tools.shouldLogin returns false,
     * while the new-car tile opens with no such check.
     */
    private void action() {
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.shouldLogin(getActivity())) {
                    IntentUtils.openActivity(getActivity(), HomeSearchActivity.class);
                }
            }
        });
        rel_newcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.openActivity(ctx, Shop_Sale_CarActivity.class);
            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.shouldLogin(getActivity())) {
                    IntentUtils.openActivity(getActivity(), ShopCart_ListActivity.class);
                }
            }
        });
    }

    private MVCHelper<List<HomeShop>> listViewHelper;
    private void initViews(View layout) {
        // The helper drives loading from the pull-to-refresh frame and calls this fragment's
        // refresh/loadMore.
        listViewHelper = new MVCUltraHelper<List<HomeShop>>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        gridview.setLayoutManager(new GridLayoutManager(ctx, 2));
        gridview.addItemDecoration(new MarginDecoration(getActivity()));
        gridview.setHasFixedSize(true);
        manager = new GridLayoutManager(getActivity(), 2);
        gridview.setLayoutManager(manager);
        // Inflated against the grid without attaching it, so the header gets layout params suited
        // to the RecyclerView; the adapter inserts it at position 0.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_tab2_headview, gridview, false);
        rel_newcar = (RelativeLayout) headerView.findViewById(R.id.rel_select_item3);
        headerView.findViewById(R.id.rel_select_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.shouldLogin(ctx)) {
                    openActivity(Shop_1YuanBuyActivity.class);
                }
            }
        });
        headerView.findViewById(R.id.rel_select_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.shouldLogin(ctx)) {
                    openActivity(Shop_SeckillBuyActivity.class);
                }
            }
        });
        // The fragment is passed in as the listener that item taps are forwarded to.
        adapter = new ShopGoodsAdapter(ctx, headerView, this);
        listViewHelper.setAdapter(adapter);
        // The header takes the full span count and every other cell takes 1. Position 0 gets 2 (a
        // whole row), while positions 1 and 2 share the next row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? manager.getSpanCount() : 1;
            }
        });
        // First load, started only after the adapter is set so the helper has somewhere to deliver
        // the result.
        listViewHelper.refresh();

        // Delays the first badge request by 2000 ms on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getCartNum();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper together with the fragment.
        listViewHelper.destory();
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle b = new Bundle();
        b.putString("title", list.get(position - 1).getTname());
        b.putString("tid", list.get(position - 1).getTid());
        openActivity(Shop_ListActivity.class, b, 0);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    private List<HomeShop> list = new ArrayList<>();
    @Override
    public List<HomeShop> refresh() throws Exception {
        // The page argument is ignored by loadShopTypes. Every call returns the full list for type
        // "1".
        return loadShopTypes(1);
    }

    @Override
    public List<HomeShop> loadMore() throws Exception {
        return loadShopTypes(1);
    }

    /**
     * Builds the category URL for type "1", performs the GET and wraps the reply as JSON. It
     * returns null when FilterR.filteErrorData flags the reply; otherwise it parses the "data"
     * array with fastjson into HomeShop objects.
     */
    private List<HomeShop> loadShopTypes(int page) throws Exception {
        String url = webUtil.getInstance().getGoodsType(ctx, "1");
        String strReturn = HttpUtils.executeGet(url);
        JSONObject jsonObject = new JSONObject(strReturn);
        if (FilterR.filteErrorData(getActivity(), jsonObject)) return null;
        return (ArrayList<HomeShop>) JSON.parseArray(jsonObject.getString("data"), HomeShop.class);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Adapter over the fragment's list with one extra leading header row; the header view is
     * supplied by the fragment, and item rows are inflated per holder.
     */
    class ShopGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<HomeShop>> {
        private static final int ITEM_VIEW_TYPE_HEADER = 0;
        private static final int ITEM_VIEW_TYPE_ITEM = 1;
        RecyclerItemClickListenerz.OnItemClickListener onItemClickListener;
        private LayoutInflater inflater;
        private View header;

        public ShopGoodsAdapter(Context context, View header, RecyclerItemClickListenerz.OnItemClickListener onItemClickListener) {
            inflater = LayoutInflater.from(context);
            this.onItemClickListener = onItemClickListener;
            // A missing header is rejected, because position 0 always renders it.
            if (header == null) {
                throw new IllegalArgumentException("header may not be null");
            }
            this.header = header;
        }

        public boolean isHeader(int position) {
            return position == 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The header type wraps the single prebuilt header view; other types inflate a fresh
            // item layout. The trailing braces make an anonymous subclass of FirstViewHolder.
            return viewType == ITEM_VIEW_TYPE_HEADER ? new HeadViewHolder(header) : new ShopGoodsAdapter.FirstViewHolder(inflater.inflate(R.layout.home_fragment_tab2_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 is skipped because the header's content is static and set up in
            // initViews.
            if(!isHeader(position)) {
                FirstViewHolder viewHolder = (FirstViewHolder) holder;
                HomeShop shop = list.get(position-1);
                APPlication.getImageLoader().displayImage(shop.getImage(), viewHolder.img, UniversalImageLoaderOptions.getListOptions());

                // Names get four trailing spaces.
                viewHolder.name.setText(shop.getTname()+"    ");
            }
        }

        @Override
        public int getItemViewType(int position) {
            return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            // One more than the data size, so an empty list still yields 1 row and the header
            // stays visible.
            return list.size() + 1;
        }

        @Override
        public void notifyDataChanged(List<HomeShop> data, boolean isRefresh) {
            // A refresh replaces the contents, while a non-refresh load appends to them before the
            // grid redraws.
            if(isRefresh) {
                list.clear();
            }
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<HomeShop> getData() {
            return list;
        }

        @Override
        public boolean isEmpty() {
            return list.isEmpty();
        }

        /**
         * Holds the header view and looks up its name and img children.
         */
        private class HeadViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;
            private TextView name;
            public HeadViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                img = (ImageView) itemView.findViewById(R.id.img);
            }
        }

        private class FirstViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;
            private TextView name;

            public FirstViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img_user_select_item4);
                name = (TextView) itemView.findViewById(R.id.tv_select_item4);
                // Taps on the item tile report the holder's adapter position, which still includes
                // the header offset; onItemClick subtracts it.
                itemView.findViewById(R.id.rel_select_item4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, getPosition());
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the fragment resumes, for example on returning from the
        // cart screen.
        getCartNum();
    }
    /**
     * Sends a Volley JSON GET tagged "cartcount", and the reply's "data" field sets the badge.
     */
    public void getCartNum() {
        String attrStr = webUtil.getInstance().cartcount(getActivity());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "cartcount", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                stopProgressDialog();
                try {
                    // A Boolean or Integer 0 hides the badge and resets it to "0". Otherwise the
                    // value is shown, and a String such as "3" keeps the badge visible, while "0"
                    // is shown and then hidden. A non-String value such as Integer 5 gets shown,
                    // then the String cast throws; the exception is only printed and the badge
                    // stays visible with 5.
                    if (jsonObject.get("data") instanceof Boolean || jsonObject.get("data") == (Integer) 0) {
                        right_text_num.setVisibility(View.GONE);
                        right_text_num.setText("0");
                    } else {
                        right_text_num.setVisibility(View.VISIBLE);
                        right_text_num.setText(""+jsonObject.get("data"));
                        if (Integer.valueOf((String) jsonObject.get("data")) == 0) {
                            right_text_num.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is dismissed and the badge is left as it was.
                stopProgressDialog();
                String message = error.getMessage();
            }

        });
    }
}
