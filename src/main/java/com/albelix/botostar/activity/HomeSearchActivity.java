/*
 * Runs a product search screen that swaps one container between a grid of hot search keywords and
 * a pull-to-refresh list of matching goods. At start both panels are inflated unattached,
 * hotSearchKey fills the keyword grid asynchronously, and the keyword panel is shown. Pressing
 * right_text, directly or through a keyword tap, stores the box text in searchKey, refreshes the
 * goods list and shows the result panel; emptying the box swaps back to keywords. The activity is
 * itself the paged data source: refresh and loadMore call loadData, which POSTs searchKey and
 * updates page and hasMore, while SearchContentAdapter receives the rows.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.albelix.botostar.util.DisplayUtility;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HomeSearchActivity extends BaseActivity implements IDataSource<List<Goods>>{

    @InjectView(R.id.lin_content)
    LinearLayout lin_content;
    @InjectView(R.id.edt_search)
    EditText edt_search;
    @InjectView(R.id.right_text)
    TextView right_text;
    private Context context;

    /**
     * Hot keywords; this same list object is given to SearchKeyAdapter, so hotSearchKey only has
     * to refill it and notify the adapter.
     */
    private ArrayList<String> keyList = new ArrayList<>();
    RecyclerView gridviewRecyclerView;
    SearchKeyAdapter keyAdapter;
    LinearLayout lin_keys,lin_result;
    RecyclerView searchRecyclerView;
    /**
     * Search results, shared by reference with SearchContentAdapter, which clears and appends to
     * it in notifyDataChanged.
     */
    private ArrayList<Goods> goodsList = new ArrayList<Goods>();

    /**
     * Query text read by loadData; it is set only in right_text's click handler, just before each
     * refresh.
     */
    String searchKey;
    /**
     * Order matters: context is set before the init methods use it, ButterKnife.inject binds
     * edt_search and right_text before action attaches listeners, and initViews creates
     * listViewHelper before any click can call refresh. Both panels are inflated with a null
     * parent so addView can attach whichever one is needed later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_home);
        context = this;

        lin_result = (LinearLayout) APPlication.getApplication().getAppLayoutInflater().inflate(R.layout.search_result_content_nofilter, null);
        lin_keys = (LinearLayout) APPlication.getApplication().getAppLayoutInflater().inflate(R.layout.search_gridview_content, null);

        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initKeyViews(lin_keys);
        initViews(lin_result);
        action();

        addView(lin_content,lin_keys);
    }

    private void initKeyViews(View lin_keys) {
        gridviewRecyclerView = (RecyclerView) lin_keys.findViewById(R.id.gridviewRecyclerView);
        // Three keyword cells per row.
        gridviewRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));

        keyAdapter = new SearchKeyAdapter(context,keyList,gridviewRecyclerView);
        gridviewRecyclerView.setAdapter(keyAdapter);
    }

    PtrClassicFrameLayout mPtrFrameLayout;
    private void initViews(View lin_result) {
        searchRecyclerView = (RecyclerView) lin_result.findViewById(R.id.searchRecyclerView);

        mPtrFrameLayout = (PtrClassicFrameLayout) lin_result.findViewById(R.id.rotate_header_list_view_frame);

        /**
         * material style
         */
        MaterialHeader header = new MaterialHeader(context);
        // The header spans the frame's width, with 15dp above and 10dp below converted to pixels
        // for this screen.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayUtility.dipToPix(context, 15), 0, DisplayUtility.dipToPix(context, 10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // Keeps the refresh header shown for at least 800 ms and takes 800 ms to close it.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The helper drives refresh and load-more on the frame, asks this activity for data and
        // hands each page to SearchContentAdapter. No refresh starts here; the first goods load
        // waits for a search.
        listViewHelper = new MVCUltraHelper<List<Goods>>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(new SearchContentAdapter(context,goodsList));

        // Starts the keyword request now so the grid can fill while the user types.
        hotSearchKey();
    }

    /**
     * Releases the helper, then nulls the injected view fields through ButterKnife.reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listViewHelper.destory();
        ButterKnife.reset(this);
        AppManager.getAppManager().finishActivity(this);
    }

    public void action() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully empty box switches back to the keyword grid; typing alone never
                // starts a search.
                if (edt_search.getText().toString().length() == 0) {
                    addView(lin_content,lin_keys);
                }
            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchKey must be set before refresh, because loadData reads this field rather
                // than taking the text as an argument.
                searchKey = edt_search.getText().toString();
                listViewHelper.refresh();
                addView(lin_content,lin_result);
            }
        });
    }

    /**
     * Clearing first keeps exactly one panel in the container and detaches a panel that is already
     * attached here; adding a View that still has a parent would throw IllegalStateException.
     */
    private void addView(ViewGroup content,View child) {
        content.removeAllViews();
        content.addView(child);
    }

    /**
     * Grid adapter over the hot keyword strings; tapping a cell runs a search for that keyword.
     */
    class SearchKeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mLayoutInflater;

        private ArrayList<String> list;

        private Context context;

        public RecyclerView mRecyclerView;
        public SearchKeyAdapter(Context context, ArrayList<String> list, RecyclerView mRecyclerView) {
            this.context = context;
            this.list = list;
            this.mRecyclerView = mRecyclerView;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NormalItemHolder(mLayoutInflater.inflate(R.layout.search_gridview_item, parent,false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * A null entry leaves the recycled cell with its previous text and listener.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final String entity = list.get(position);
            if (entity != null) {
                NormalItemHolder normalItemHolder = (NormalItemHolder) holder;
                normalItemHolder.tv.setText(entity);
                normalItemHolder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setText fires afterTextChanged first, and a non-empty keyword keeps the
                        // current panel; performClick then runs the same search path as pressing
                        // right_text.
                        edt_search.setText(entity);
                        right_text.performClick();
                    }
                });
            }
        }

        /**
         * Holds the cell view and its text view, found by R.id.name in search_gridview_item.
         */
        public class NormalItemHolder extends RecyclerView.ViewHolder {
            public View view;
            public TextView tv;
            public View getHolderView() {
                return view;
            }
            public NormalItemHolder(View itemView) {
                super(itemView);
                view = itemView;
                tv = (TextView) itemView.findViewById(R.id.name);
            }
        }

    }

    private MVCHelper<List<Goods>> listViewHelper;
    /**
     * Result list adapter that also serves as the helper's IDataAdapter, so MVCHelper pushes each
     * loaded page through notifyDataChanged.
     */
    class SearchContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<Goods>>{
        private List<Goods> list = new ArrayList<Goods>();
        private LayoutInflater inflater;
        public SearchContentAdapter(Context context, ArrayList<Goods> list) {
            inflater = LayoutInflater.from(context);
            // Replaces the default empty list with the caller's list, so the activity's goodsList
            // and this adapter see the same rows.
            this.list = list;
        }
        class FirstViewHolder extends RecyclerView.ViewHolder {
            private TextView title, tv_cost_old;
            private TextView cost;
            private ImageView img;
            private RelativeLayout lin_contain;
            public FirstViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.name);
                img = (ImageView) itemView.findViewById(R.id.img);
                tv_cost_old = (TextView) itemView.findViewById(R.id.tv_cost_old);
                cost = (TextView) itemView.findViewById(R.id.cost);
                lin_contain = (RelativeLayout) itemView.findViewById(R.id.lin_contain);
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FirstViewHolder(inflater.inflate(R.layout.shop_list_listview_item, parent, false)) {};
        }
        /**
         * Binds the title, struck-through market price, sale price and image of one row. For
         * example, a market price of 99 shows as ￥99 struck through, and a sale price of 59 shows
         * as ￥ 59 with a space.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FirstViewHolder viewHolder = (FirstViewHolder) holder;
            Goods goods = list.get(position);
            viewHolder.title.setText(goods.getTitle());
            String markPrice = "￥" + goods.getMarkprice();
            // 中划线
            SpannableString ss = new SpannableString(markPrice);
            // The span runs from 0 to the string's length, so the currency sign is struck through
            // too.
            ss.setSpan(new StrikethroughSpan(), 0, markPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_cost_old.setText(ss);
            viewHolder.cost.setText("￥ " + goods.getSaleprice());
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(goods.getImage()), viewHolder.img, UniversalImageLoaderOptions.getListOptions());
            // On a tap, the goods at the bound position is read and Shop_DetailActivity opens with
            // its gid and a type of normal.
            viewHolder.lin_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("gid", list.get(position).getGid());
                    b.putString("type", "normal");
                    IntentUtils.openActivity(HomeSearchActivity.this, Shop_DetailActivity.class, b, 0);
                }
            });
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
        /**
         * A refresh replaces the rows and a load-more appends: after a first page of n rows and a
         * second of m, the list holds n + m. data must not be null, because addAll would throw.
         */
        @Override
        public void notifyDataChanged(List<Goods> data, boolean isRefresh) {
            if (isRefresh) {
                list.clear();
            }
            list.addAll(data);
            notifyDataSetChanged();
        }
        @Override
        public List<Goods> getData() {
            return list;
        }
        @Override
        public boolean isEmpty() {
            return list.isEmpty();
        }

    }

    // loadmore
    private int page = 1;
    /**
     * page is the last page loaded successfully, and hasMore says whether load-more stays
     * available; only loadData changes them.
     */
    private boolean hasMore = true;

    /**
     * Restarts from Constant.LIST_PAGE; loadData then sets page to that value.
     */
    @Override
    public List<Goods> refresh() throws Exception {
        return loadData(Constant.LIST_PAGE);
    }

    /**
     * Asks for the page after the last one loaded; with page at 2, for example, it loads page 3.
     */
    @Override
    public List<Goods> loadMore() throws Exception {
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The parameter shadows the page field. The URL comes from webUtil.getGoodsList, and searchKey
     * is sent as the searchkey form value. Exceptions from the request or the JSON parsing
     * propagate to the helper.
     */
    private List<Goods> loadData(int page) throws Exception {
        ArrayList<Goods> temList = null;
        String send = webUtil.getInstance().getGoodsList(getApplicationContext(), page + "", null);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        NameValuePair searchParam = new BasicNameValuePair("searchkey", searchKey);
        params.add(searchParam);
        String strReturn = HttpUtils.doPost(send, params);
        JSONObject jsonObject = new JSONObject(strReturn);
        // On an error reply, FilterR handles it and null is returned, leaving page and hasMore
        // unchanged so the same page is requested next time.
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            return null;
        }
        temList = (ArrayList<Goods>) JSON.parseArray(jsonObject.getString("data"), Goods.class);
        // A page shorter than Constant.LIST_SIZE is taken as the last one; a full page keeps
        // load-more on, even if the next page then comes back empty.
        if (temList.size() < Constant.LIST_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        // Recorded only after a successful parse, so a failed load does not skip a page.
        this.page = page;
        return temList;
    }

    //热门搜索
    public void hotSearchKey() {
        // Fetches hot keywords with a tagged JSON GET. The shared keyList is cleared and refilled
        // only after the error filter passes, so an error reply keeps the current keys; network
        // errors are ignored and parse errors are only printed.
        String attrStr = webUtil.getInstance().hotSearchKey(context);
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "hotSearchKey", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (FilterR.filteErrorData(context, jsonObject)) {
                        return;
                    }
                    keyList.clear();
                    ArrayList<String> hotKeys = (ArrayList<String>) JSON.parseArray(jsonObject.getString("data"), String.class);
                    keyList.addAll(hotKeys);
                    keyAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

}
