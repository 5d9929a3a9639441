/*
 * Second step of choosing a car: lists car brands fetched from the server under first-letter
 * headers, with a side bar that jumps to a letter. The activity is the data source of an
 * MVCNormalHelper; the helper takes the list from refresh and hands it to MyAdapter through
 * notifyDataChanged. Tapping a brand writes its name into the OrderCarType received from the plate
 * step and passes that object on to Order_CarSelect3Activity.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.shizhefei.mvc.MVCNormalHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.view.pingying.HanziToPinyin;
import com.albelix.botostar.view.pingying.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Order_CarSelect2Activity extends BaseActivity implements IDataSource<List<String>> {

    private Context context;
    List<String> list = new ArrayList<>();
    @InjectView(R.id.title)
    TextView title_text;
    MyAdapter adapter;

    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.sidrbar)
    SideBar sidrbar;
    /**
     * Read from the launching intent in initViews. Every brand click sets the name on this same
     * object, so a later click overwrites an earlier one.
     */
    OrderCarType orderCarType;

    private MVCHelper<List<String>> listViewHelper;

    private int page = 1;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_car_select2);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        title_text.setText("汽车品牌");
        orderCarType = (OrderCarType) getIntent().getSerializableExtra("orderCarType");
        listViewHelper = new MVCNormalHelper<List<String>>(rotate_header_list_view);
        listViewHelper.setDataSource(this);
        adapter = new MyAdapter(list,context);
        listViewHelper.setAdapter(adapter);
        // Starts the first load; the helper takes its data from this activity's refresh method as
        // the registered data source.
        listViewHelper.refresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Order_CarSelect2Activity.class);
        listViewHelper.destory();
    }

    public void action() {

        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // The name is read from the activity's list at the tapped position and stored in
                // the carried object before the object goes into the bundle.
                orderCarType.setName(list.get(position));
                b.putSerializable("orderCarType", orderCarType);
                IntentUtils.openActivity(Order_CarSelect2Activity.this,Order_CarSelect3Activity.class,b,0);
                b.clear();
            }

        });


        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override

            public void onTouchingLetterChanged(String s) {
                // Gets the index of the first brand whose first letter matches the touched letter.
                // On -1 the list is left where it is.
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    rotate_header_list_view.setSelection(position);
                }

            }
        });

    }


    /**
     * 取字符串的首个字符并转为大写，空串返回""
     */
    public String getFirstChar(String name) {
        // Returns "" for null or empty input; otherwise only the first character, uppercased, so
        // "bmw" gives "B".
        String pinyinName = "";
        if (TextUtils.isEmpty(name)) {
            return pinyinName;
        }
        char[] nameChar = name.toCharArray();

        pinyinName = nameChar[0] + pinyinName;
        pinyinName = pinyinName.toUpperCase();


        return pinyinName;
    }


    /**
     * 转换为小写的拼音字符串，非拼音部分保留原文
     */
    public String getPinYin(String word) {


        // Tokens of the pinyin type contribute their target and all others their source text. The
        // joined result is lowercased, and a null or empty token list yields "".
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance()
                .get(word);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                // 2: 拼音类型
                if (2 == token.type) {
                    sb.append(token.target);
                    continue;
                }
                sb.append(token.source);
            }
        }
        return sb.toString().toLowerCase();
    }


    @Override
    public List<String> refresh() throws Exception {
        // A refresh always requests Constant.LIST_PAGE; on success loadData records that number in
        // page, so loadMore would ask for the one after it.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<String> loadMore() throws Exception {
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        // Returns false whatever loadData stored in the hasMore field, so after every load the
        // helper is told that no further page exists.
        return false;
    }

    private List<String> loadData(final int page) throws Exception {
        // The request carries no page number. The reply's "data" object maps keys to arrays of
        // brand names.
        String send = webUtil.getInstance().getBrands(getApplicationContext());
        String strReturn = HttpUtils.executeGet(send);
        JSONObject jsonObject = new JSONObject(strReturn);
        List<String> alllist = null;
        // When FilterR reports an error in the reply, null is returned and neither page nor
        // hasMore changes.
        if(FilterR.filteErrorData(getApplicationContext(),jsonObject)){
            return null;
        } else{
            alllist = new ArrayList<>();
            JSONObject jsonData=jsonObject.getJSONObject("data");
            //keys用于排序
            ArrayList<String> keys = new ArrayList<>();
            Iterator iterator = jsonData.keys();
            while (iterator.hasNext()) {
                keys.add(iterator.next().toString());
            }
            // Sorting the keys makes the result order depend on the key names rather than on their
            // order in the reply.
            Collections.sort(keys);

            for (int i = 0; i < keys.size(); i++) {
                //按排序后的key依次加入alllist
                ArrayList<String> temList = (ArrayList<String>)  JSON.parseArray(jsonData.getJSONArray(keys.get(i)).toString(), String.class);
                alllist.addAll(temList);
            }
            // The count covers the names under all keys together; fewer than Constant.LIST_SIZE
            // marks the last page.
            if(alllist.size()<Constant.LIST_SIZE)
                hasMore = false;
            else
                hasMore = true;
            this.page = page;
        }
        return alllist;
    }


    /**
     * Draws each brand with a letter header above the first row of every run of equal first
     * letters, and takes loaded batches from the helper.
     */
    class MyAdapter extends TotalBaseAdapter<String> implements IDataAdapter<List<String>> {

        public MyAdapter(List<String> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewGroupHolder vh = null;
            View groupView;
            if (convertView == null) {
                groupView = newGroupView(parent);
                vh = new ViewGroupHolder(groupView);
                groupView.setTag(vh);
            } else {
                groupView = convertView;
                vh = (ViewGroupHolder) groupView.getTag();
            }

            // A header shows on row 0 and wherever the first letter differs from the row above.
            // With first letters A, A, B, headers appear on rows 0 and 2 only, so equal letters
            // must be adjacent to get one header per letter.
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
            // Rewritten on every bind, even when the header is hidden, because a recycled row
            // still carries the letter of the brand it showed before.
            vh.letter.setText(getFirstLetter(list.get(position)));

            return groupView;
        }

        /**
         * 根据分类首字母获取其第一次出现的位置，没有则返回-1
         */
        public int getPositionForSection(String section) {

            // Scans from the top, so a match is the start of that letter's run. An empty list, or
            // a letter with no brand, gives -1.
            for (int i = 0; i < list.size(); i++) {
                String sectionLetter = getFirstLetter(section);
                String letter = getFirstLetter(list.get(i));
                if (letter.equals(sectionLetter)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Takes the first character of the first pinyin token's target. Returns "" when there are
         * no tokens or that target is empty.
         */
        public String getFirstLetter(String ch) {
            int size = HanziToPinyin.getInstance().get(ch).size();
            String one = "";
            String key = "";
            String two = "";
            String letter = "";
            if (size > 0) {
                one = HanziToPinyin.getInstance().get(ch).get(0).target;
                key = HanziToPinyin.getInstance().get(ch).get(0).target;
                if (size > 1) {
                    two = HanziToPinyin.getInstance().get(ch).get(1).target;
                }
            }

            if (key != null && !"".equals(key)) {
                letter = HanziToPinyin.getInstance().get(ch).get(0).target
                        .substring(0, 1);
            }
            // When the first two token targets are "ZHONG" and "QING", the letter becomes "C"
            // instead of the first token's "Z".
            if ("ZHONG".equals(one) && "QING".equals(two)) {
                letter = "C";
            }
            return letter;
        }

        private View newGroupView(ViewGroup parent) {

            return mInflater.inflate(R.layout.widege_spell_expandable_item_group,
                    parent, false);
        }


        class ViewGroupHolder {
            TextView title = null;
            TextView letter = null;

            public ViewGroupHolder(View view) {
                title = (TextView) view.findViewById(R.id.group_title);
                letter = (TextView) view.findViewById(R.id.group_letter);
            }
        }


        @Override
        public void notifyDataChanged(List<String> list, boolean isRefresh) {
            // A refresh replaces the adapter's items; any other batch is appended after the
            // current ones.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public List<String> getData() {
            return mList;
        }
    }


}
