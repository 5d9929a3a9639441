/*
 * Shows one car series as a pull-to-refresh list of models grouped by model year, under a header
 * with prices, images and one selector row per year. initViews reads the series and brand from the
 * intent, installs the header and adapter, and starts a refresh through MVCUltraHelper. The helper
 * calls refresh() or loadMore() on this data source; both go through loadData, which fetches every
 * year at once, fills map and list_time and returns the newest year's models.
 * MyAdapter.notifyDataChanged then rebuilds the header from gprice, bigImage and list_time and
 * shows those models.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.kymjs.gallery.KJGalleryActivity;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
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
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Shop_Sale_DetailActivity extends BaseActivity implements IDataSource<List<OrderCarType>> {

    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    View headview;
    /**
     * Backing list handed to MyAdapter; the year selector rows replace its contents with one
     * year's models.
     */
    List<OrderCarType> list = new ArrayList<OrderCarType>();
    /**
     * Model-year keys from the latest response, sorted newest first; index 0 is the year shown
     * after a refresh.
     */
    List<String> list_time = new ArrayList<String>();
    /**
     * Models for each key in list_time; emptied and refilled by every successful loadData.
     */
    Map<String, ArrayList<OrderCarType>> map = new HashMap<String, ArrayList<OrderCarType>>();
    private int page = 1;

    /**
     * Starts true and is set to false by the first successful load, since one response holds every
     * year.
     */
    private boolean hasMore = true;
    public OrderCarType orderCarType;
    private Context context;
    private MVCHelper<List<OrderCarType>> listViewHelper;
    MyAdapter adapter;
    String brand;
    /**
     * Set from the latest response and read by the header; bigImage holds semicolon-separated
     * image addresses.
     */
    String gprice, bigImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_newcar_listview);
        context = this;
        ButterKnife.inject(this); //控件的注入
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    /**
     * @Title: initViews
     * @Description: 初始化View
     */
    private void initViews() {

        Intent intent = getIntent();
        // orderCarType must be in the intent: its series is read by loadData and by both header
        // buttons.
        orderCarType = (OrderCarType) intent.getSerializableExtra("orderCarType");
        brand = intent.getStringExtra("brand");

        title_text.setText("选择车型");
        listViewHelper = new MVCUltraHelper<List<OrderCarType>>(rotate_header_list_view_frame);

        headview = APPlication.getApplication().getAppLayoutInflater().inflate(R.layout.shop_newcar_detail_headview, null);
        // Opens the edit screen with brand, series and the images parsed from bigImage, so it
        // relies on a load having set bigImage first.
        headview.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                b.putSerializable("brand", brand);
                b.putSerializable("series", orderCarType.getSeries());
                b.putSerializable("img", Tools.parsePicMutil(bigImage));
                IntentUtils.openActivity(Shop_Sale_DetailActivity.this, Shop_Sale_Car_EditActivity.class, b, 0);
                b.clear();
            }
        });
        // Opens the parameter screen; the brand and series keys match the ones
        // Shop_Sale_Car_ParmsActivity reads from its intent.
        headview.findViewById(R.id.tv_peizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                b.putSerializable("brand", brand);
                b.putSerializable("series", orderCarType.getSeries());
                IntentUtils.openActivity(Shop_Sale_DetailActivity.this, Shop_Sale_Car_ParmsActivity.class, b, 0);


            }
        });
        listViewHelper.setDataSource(this);// 设置数据源
        rotate_header_list_view.addHeaderView(headview);
        adapter = new MyAdapter(list, context);
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        listViewHelper.destory();
    }

    public void action() {

        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


    }

    @Override
    public List<OrderCarType> refresh() throws Exception {

        return loadData(Constant.LIST_PAGE);


    }

    @Override
    public List<OrderCarType> loadMore() throws Exception {

        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private List<OrderCarType> loadData(int page) throws Exception {


        // The URL depends only on brand and the series; executeGet hands back the whole body as a
        // string before it is parsed.
        String url = webUtil.getInstance().getInfoGorupYear(getApplicationContext(), brand, orderCarType.getSeries());


        String strReturn = HttpUtils.executeGet(url);
        JSONObject jsonObject = new JSONObject(strReturn);


        // When FilterR reports an error, null is returned and map, list_time, gprice and bigImage
        // keep their earlier contents.
        if (!FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            JSONObject dataJson = jsonObject.getJSONObject("data");

            gprice = dataJson.getString("gprice");
            bigImage = dataJson.getString("image");
            // Clearing first keeps a repeated refresh from leaving stale years or duplicate
            // models.
            map.clear();
            list_time.clear();
            JSONObject listJson = dataJson.getJSONObject("list");


            //获取全部time
            Iterator it = listJson.keys();
            // JSONObject gives its keys in no defined order, so they are collected here and sorted
            // below.
            while (it.hasNext()) {

                String key = it.next().toString();

                list_time.add(key);
                map.put(key, new ArrayList<OrderCarType>());

            }

            //排序 time
            Collections.sort(list_time);
            // Sorting as strings and then reversing gives newest first for four-digit years, e.g.
            // keys 2015, 2017, 2016 become 2017, 2016, 2015.
            Collections.reverse(list_time);

            for (int i = 0; i < list_time.size(); i++) {

                // Each key's JSON array is converted into OrderCarType objects with fastjson and
                // appended to the list created for that key.
                ArrayList<OrderCarType> ls = (ArrayList<OrderCarType>) JSON.parseArray(listJson.getJSONArray(list_time.get(i)).toString(), OrderCarType.class);

                map.get(list_time.get(i)).addAll(ls);

            }

            // All years arrive in one response, so no further page is offered.
            hasMore = false;

            this.page = page;


            // Returns the newest year's models; if list has no keys, list_time.get(0) throws
            // IndexOutOfBoundsException and the load ends with that exception.
            return map.get(list_time.get(0));


        } else {
            return null;
        }


    }

    /**
     * Draws one model per row and, as the helper's data adapter, receives each load's result in
     * notifyDataChanged.
     */
    class MyAdapter extends TotalBaseAdapter<OrderCarType> implements IDataAdapter<List<OrderCarType>> {

        public MyAdapter(List<OrderCarType> list, Context context) {
            super(context, list);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.shop_newcar_detail_list_car_item, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            TextView mali = ViewHolder.get(convertView, R.id.tv_cost);
            TextView price = ViewHolder.get(convertView, R.id.tv_time);

            TextView price_zhidao = ViewHolder.get(convertView, R.id.tv_pay_state);


            OrderCarType carType = mList.get(position);

            // A price of "0" shows as a dash; otherwise a gprice of 12.5 is shown as 指导价12.5万 and
            // a price of 15 as 15万起.
            if (list.get(position).getGprice().equals("0")) {
                price_zhidao.setText("-");
            } else {
                price_zhidao.setText("指导价" + list.get(position).getGprice() + "万");
            }
            mali.setText("马力:" + list.get(position).getPail());
            if (list.get(position).getPrice().equals("0")) {
                price.setText("-");
            } else {
                price.setText(list.get(position).getPrice() + "万起");
            }

            title.setText(carType.getCarname());

            return convertView;
        }

        @Override
        public void notifyDataChanged(List<OrderCarType> orderCarTypes, boolean isRefresh) {

            // Only a refresh rebuilds the header and empties mList; after loadMore the new models
            // are appended to the current ones.
            if (isRefresh) {

                ((TextView) headview.findViewById(R.id.money)).setText(gprice + "万");
                //添加图片
                APPlication.getApplication().getImageLoader().displayImage(bigImage.split(";")[0], (ImageView) headview.findViewById(R.id.img));
                // The header image shows the first address in bigImage; tapping it opens a gallery
                // of all of them, so a.jpg;b.jpg shows a.jpg and pages through both.
                headview.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KJGalleryActivity.toGallery(context, bigImage.split(";"));
                    }
                });
                //添加图片 第一张标题
                ((TextView) headview.findViewById(R.id.tv_pic_stust)).setText(brand);

                //清空list
                mList.clear();

                //清空linearlayout 评出 child view

                LinearLayout lin_product = (LinearLayout) headview.findViewById(R.id.lin_product);
                // Old year rows are removed so a refresh does not add a second set.
                lin_product.removeAllViews();


                // Adds one row per year in list_time order, newest first, each with weight 1.0 so
                // the rows share the space equally.
                for (int i = 0; i < list_time.size(); i++) {

                    LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shop_newcar_detail_headview_item, null);
                    ((TextView) view.findViewById(R.id.tv_time)).setText(list_time.get(i) + "款");
                    // Copied into a final local so each row's click handler keeps its own year
                    // key.
                    final String year = list_time.get(i);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Swaps the shown models for that year's list and redraws without a
                            // new request.
                            list.clear();
                            list.addAll(map.get(year));

                            adapter.notifyDataSetChanged();


                        }
                    });

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    view.setLayoutParams(params);
                    lin_product.addView(view);
                }


            }

            mList.addAll(orderCarTypes);
            notifyDataSetChanged();

        }

        @Override
        public List<OrderCarType> getData() {

            return mList;
        }

    }


}
