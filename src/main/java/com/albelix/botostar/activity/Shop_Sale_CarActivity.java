/*
 * Shows car brand names grouped by initial letter, with a header row of featured series and an
 * alphabet side bar for jumping between letters. The activity is its own data source: the list
 * helper calls refresh, which fetches a brands JSON object, sorts its keys and joins their name
 * arrays. The inner adapter then replaces or appends its rows from that result. Separately,
 * getPushSeries sends a Volley request whose callback fills the header with clickable series
 * items. Row clicks open a brand list screen and header clicks open a detail screen, each passing
 * its data in a Bundle.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCNormalHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.view.pingying.HanziToPinyin;
import com.albelix.botostar.view.pingying.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Shop_Sale_CarActivity extends BaseActivity implements IDataSource<List<String>> {
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.sidrbar)
    SideBar sidrbar;

    /**
     * Created in initViews and read by the side bar listener that action installs, so action must
     * run after initViews.
     */
    MyAdapter adapter;
    /**
     * Inflated in initViews; the getPushSeries callback later fills its lin_product container.
     */
    View headview;

    private Context context;
    List<String> list = new ArrayList<String>();
    /**
     * Page number of the last load that passed the error filter; loadMore asks for the next one.
     */
    private int page = 1;
    /**
     * Set by loadData: true when the latest result held at least Constant.LIST_SIZE names.
     */
    private boolean hasMore = true;
    private MVCHelper<List<String>> listViewHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_newcar_list);
        context = this;

        //使用butterknife框架
        ButterKnife.inject(this);

        //添加activity到AppManager
        AppManager.getAppManager().addActivity(this);

        // initViews needs the injected views and creates the adapter and header that action and
        // getPushSeries use, so these calls keep this order.
        initViews();
        action();
        getPushSeries();
    }

    //初始化view
    private void initViews() {
        title_text.setText("汽车品牌");
        // The helper takes this activity as its IDataSource and the adapter as its IDataAdapter;
        // the refresh call below starts the first load.
        listViewHelper = new MVCNormalHelper<>(rotate_header_list_view);
        listViewHelper.setDataSource(this);
        headview = APPlication.getApplication().getAppLayoutInflater().inflate(R.layout.shop_newcar_list_headview, null);
        rotate_header_list_view.addHeaderView(headview);
        adapter = new MyAdapter(list, context);
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks AppManager to finish this activity class, then releases the list helper.
        AppManager.getAppManager().finishActivity(Shop_Sale_CarActivity.class);
        listViewHelper.destory();
    }

    public void action() {
        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position 0 is the header view; ignore clicks outside the brand rows
                if (position < 1 || position > list.size()) {
                    return;
                }
                Bundle b = new Bundle();
                // Rows are shifted by the one header, so position 1 maps to list index 0.
                b.putSerializable("brand", list.get(position - 1));
                IntentUtils.openActivity(Shop_Sale_CarActivity.this, Shop_Sale_Car_ListActivity.class, b, 0);
                b.clear();
            }
        });
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // For example, if the first brand with the touched initial is at adapter index 3,
                // one header makes the list select position 4. A result of -1 means no brand has
                // that initial, and the list stays where it is.
                int index = adapter.getPositionForSection(str);
                if(index != -1) rotate_header_list_view.setSelection(index + rotate_header_list_view.getHeaderViewsCount());
            }
        });
    }

    /**
     * @param str
     * @return 返回首字符的大写形式，str为空时返回空串
     */
    public String getFirstChar(String str) {
        String ret = "";
        if (TextUtils.isEmpty(str))
            return ret;
        char value = str.charAt(0);
        // For example, "audi" gives "A". Only the first character is used, so a Chinese name gives
        // that character unchanged, not its pinyin.
        return (ret + value).toUpperCase();
    }

    /**
     * @param str
     * @return 中文部分转为拼音，其余原样保留，结果为小写
     */
    public String getPinYin(String str) {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(str);
        StringBuilder sb = new StringBuilder();
        // A null or empty token list yields an empty string.
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                // 2: 拼音类型的token
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    // Pinyin tokens add their converted text and every other token adds its
                    // original text.
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toLowerCase();

    }

    @Override
    public List<String> refresh() throws Exception {
        // A refresh always asks for Constant.LIST_PAGE.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<String> loadMore() throws Exception {
        // Asks for the page after the last one that passed the error filter.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * The page argument is not used in the request; it is stored in this.page only after the
     * response passes the error filter. Returns null when FilterR.filteErrorData flags the
     * response, otherwise a new list.
     */
    private List<String> loadData(int page) throws Exception {
        List<String> alllist = null;

        String url = webUtil.getInstance().getBrands(getApplicationContext());
        String strReturn = HttpUtils.executeGet(url);
        JSONObject jsonObject = new JSONObject(strReturn);
        if (!FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            alllist = new ArrayList<String>();

            JSONObject jsonData = jsonObject.getJSONObject("data");
            ArrayList<String> keyList = new ArrayList<String>();
            Iterator iterator = jsonData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                keyList.add(key);
            }
            // Keys are sorted in natural String order, so groups come out in key order. For
            // example, keys B then A give A's names followed by B's; names within a key keep their
            // array order.
            Collections.sort(keyList);
            for (int z = 0; z < keyList.size(); z++) {
                // Each key's array is serialized back to JSON text and parsed by fastjson into
                // strings.
                ArrayList<String> temList = (ArrayList<String>) JSON.parseArray(jsonData.getJSONArray(keyList.get(z)).toString(), String.class);
                alllist.addAll(temList);
            }

            if (alllist.size() < Constant.LIST_SIZE) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            this.page = page;
        }
        return alllist;
    }

    public void getPushSeries() {
        // The dialog and the request below share the tag "getInvite".
        startProgressDialog(APPlication.getApplication().requestQueue, "getInvite", "请稍后..", false);

        String attrStr = webUtil.getInstance().getPushSeries(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getInvite", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Every path closes the dialog: this early return, the call after the try
                    // block (reached even when an exception is caught), and the error listener.
                    if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        stopProgressDialog();
                        return;
                    }

                    // The data field is parsed as an array of OrderCarType, and each element
                    // becomes one header item.
                    ArrayList<OrderCarType> carTypeList = (ArrayList<OrderCarType>) JSON.parseArray(jsonObject.getString("data"), OrderCarType.class);
                    LinearLayout lin_product = (LinearLayout) headview.findViewById(R.id.lin_product);
                    // Clearing first means a repeated call replaces the header items instead of
                    // adding more.
                    lin_product.removeAllViews();
                    for (int i = 0; i < carTypeList.size(); i++) {
                        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shop_newcar_list_headview_show_item, null);
                        ((TextView) view.findViewById(R.id.name1)).setText(carTypeList.get(i).getSeries());
                        APPlication.getImageLoader().displayImage(Tools.parsePicMutil(carTypeList.get(i).getImage()), (ImageView) view.findViewById(R.id.img_show1));

                        // Captured as a final local so each click listener keeps its own element.
                        final OrderCarType carType = carTypeList.get(i);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle b = new Bundle();
                                b.putSerializable("orderCarType", carType);
                                // The brand is taken from the series itself, not from the brand
                                // list.
                                b.putSerializable("brand", carType.getBrand());
                                IntentUtils.openActivity(Shop_Sale_CarActivity.this, Shop_Sale_DetailActivity.class, b, 0);
                                b.clear();
                            }
                        });

                        lin_product.addView(view);
                    }

                } catch (Exception e) {
                    // Parse or view errors are only printed; the dialog is still stopped below.
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String errorMsg = volleyError.getMessage();
                stopProgressDialog();
            }
        });
    }


    /**
     * Draws brand rows with a letter label shown only at the first row of each initial-letter
     * group. It also serves the list helper as its IDataAdapter.
     */
    class MyAdapter extends TotalBaseAdapter<String> implements IDataAdapter<List<String>> {
        public MyAdapter(List<String> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroupHolder vh = null;
            View view = convertView;
            if (convertView == null) {
                view = newGroupView(parent);
                vh = new ViewGroupHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewGroupHolder) view.getTag();
            }

            // The first row always shows its letter; later rows show it only when their initial
            // differs from the row above. For example, if rows 0 and 1 share initial X and row 2
            // has Y, letters show on rows 0 and 2 only.
            if (position == 0) {
                vh.letter.setVisibility(View.VISIBLE);
            } else {
                String preLetter = getFirstLetter(list.get(position - 1));
                if (!getFirstLetter(list.get(position)).equals(preLetter)) {
                    vh.letter.setVisibility(View.VISIBLE);
                } else {
                    vh.letter.setVisibility(View.GONE);
                }
            }
            vh.title.setText(list.get(position));
            vh.title.setSelected(true);
            vh.letter.setText(getFirstLetter(list.get(position)));
            return view;
        }

        /**
         * Scans the rows in order and returns the first adapter index whose initial matches the
         * initial of s, or -1. The index does not count the ListView header.
         */
        public int getPositionForSection(String s) {
            for (int i = 0; i < list.size(); i++) {
                String preLetter = getFirstLetter(s);
                if (getFirstLetter(list.get(i)).equals(preLetter))
                    return i;
            }
            return -1;
        }

        /**
         * The result is the first character of the first pinyin token's target. It is empty when
         * the name yields no tokens or the first target is empty.
         */
        public String getFirstLetter(String name) {
            String ret = "";
            int i = HanziToPinyin.getInstance().get(name).size();
            String source = "";
            String second = "";
            String source_ = "";
            // second holds the second token's target and is used only by the special case below.
            if (i > 0) {
                source = HanziToPinyin.getInstance().get(name).get(0).target;
                source_ = HanziToPinyin.getInstance().get(name).get(0).target;
                if (i > 1)
                    second = HanziToPinyin.getInstance().get(name).get(1).target;

            }
            if (source_ != null && !"".equals(source_)) {
                ret = HanziToPinyin.getInstance().get(name).get(0).target.substring(0, 1);

            }
            // "重庆" 的 "重" 被转成 ZHONG，此处归到 C
            if ("ZHONG".equals(source) && "QING".equals(second)) {

                ret = "C";
            }
            return ret;
        }

        class ViewGroupHolder {
            TextView title = null;
            TextView letter = null;

            public ViewGroupHolder(View view) {
                title = (TextView) view.findViewById(R.id.group_title);
                letter = (TextView) view.findViewById(R.id.group_letter);
            }
        }

        private View newGroupView(ViewGroup parent) {
            // Passing parent with false lets the row take layout params from the list without
            // being attached to it here.
            return mInflater.inflate(R.layout.widege_spell_expandable_item_group, parent, false);
        }

        @Override
        public void notifyDataChanged(List<String> data, boolean isRefresh) {
            // On refresh the old rows are dropped before the new data is added; on load more the
            // data is appended after the existing rows.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(data);
            this.notifyDataSetChanged();
        }

        @Override
        public List<String> getData() {
            // Returns the adapter's live list, not a copy.
            return this.mList;
        }
    }
}
