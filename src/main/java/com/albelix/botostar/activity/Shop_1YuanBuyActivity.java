/*
 * Lists goods from getOnebuyGoods page by page with pull-to-refresh, and each row shows a
 * countdown, a title, a price and an image. The activity is the helper's data source: refresh and
 * loadMore both go through loadData, which records the page and whether a full page came back.
 * MyAdapter wraps the same list the activity holds, so the adapter and its click handlers read the
 * same entries. The buy button opens the confirm screen with the goods object, and a tap elsewhere
 * on the row opens the detail screen with its gid.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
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
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Shop_1YuanBuyActivity extends BaseActivity implements IDataSource<List<Goods>> {


    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;

    @InjectView(R.id.rotate_header_list_view)
    ListView listView;

    private MVCHelper<List<Goods>> listViewHelper;
    private Context context;
    /**
     * Updated only on success, so after a failed loadMore the next one asks for the same page
     * again.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Handed to MyAdapter as its mList.
     */
    ArrayList<Goods> list =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_seckill_activity);
        context=this;
        ButterKnife.inject(this);
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        initViews();
    }

    private void initViews() {
        title_text.setText("1元购");

        // The pull header is full width (-1 is MATCH_PARENT) with wrap-content height (-2), and
        // its 15dp top and 10dp bottom padding are converted to pixels.
        MaterialHeader  header = new MaterialHeader(context);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtility.dipToPix(context, 15), 0,  DisplayUtility.dipToPix(context, 10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // Loading stays on screen for at least 800 ms, and the header closes over 800 ms.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull and refresh states.
        mPtrFrameLayout.addPtrUIHandler(header);

        listViewHelper = new MVCUltraHelper(mPtrFrameLayout);
        listViewHelper.setDataSource(this);

        listViewHelper.setAdapter(new MyAdapter(context, list));

        // Starts the first load through refresh and loadData.
        listViewHelper.refresh();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        listViewHelper.destory();
    }

    public void action() {
    }
    @Override
    public List<Goods> refresh() throws Exception {
        return loadData(Constant.LIST_PAGE);
    }


    @Override
    public List<Goods> loadMore() throws Exception {
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private List<Goods> loadData(int page) throws Exception {
        // The page number is sent as a string.
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getOnebuyGoods(getApplicationContext(),""+page));
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<Goods> temList ;
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            temList=null;
        } else {
            temList =(ArrayList<Goods>) JSON.parseArray(
                    jsonObject.getString("data"), Goods.class);
            // A page shorter than Constant.LIST_SIZE ends paging; a full page leaves hasMore true,
            // so after a full page 2 the next loadMore asks for page 3.
            if (temList.size() < Constant.LIST_SIZE) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            this.page = page;
        }
        return temList;
    }



    class MyAdapter extends TotalBaseAdapter<Goods> implements IDataAdapter<List<Goods>> {

        public MyAdapter(Context context, List<Goods> list) {
            super(context, list);
            this.context = context;
            this.mList = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A row is inflated only when no recycled view is passed in; its children are then
            // fetched through ViewHolder.get.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        context).inflate(R.layout.shop_1yuanbuy_listview_item,  parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.name);
            TextView cost = ViewHolder.get(convertView, R.id.cost);
            TextView tv_buy = ViewHolder.get(convertView, R.id.tv_buy);

            ImageView img=ViewHolder.get(convertView, R.id.img);

            CountdownView mCvCountdownViewTest1 = ViewHolder.get(convertView, R.id.cv_countdownViewTest1);
            Goods obj = mList.get(position);
            // endtime is a string of seconds: Integer.valueOf parses it, * 1000L turns it into
            // milliseconds as a long with no int overflow, and the current time is subtracted. An
            // end 90 seconds away gives 90000 ms to count down.
            mCvCountdownViewTest1.start(Integer.valueOf(obj.getEndtime())*1000L - System.currentTimeMillis());

            title.setText(obj.getTitle());
            cost.setText("￥ " + obj.getSaleprice());
            APPlication.getImageLoader().displayImage(Tools.parsePicMutil(obj.getImage()), img, UniversalImageLoaderOptions.getListOptions());

            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle b = new Bundle();
                    // position is captured when the row is built; the goods object and the type
                    // and miaoType strings go to the confirm activity with request code 0.
                    b.putSerializable("goods", Shop_1YuanBuyActivity.this.list.get(position));
                    b.putString("type", "1yuan");
                    b.putString("miaoType", "1");
                    IntentUtils.openActivity(Shop_1YuanBuyActivity.this, Shop_Affirm_Oneyuan_SecondKill_Activity.class, b,0);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // A row tap passes only the gid to the detail activity, with the same two
                    // strings.
                    b.putSerializable("gid", Shop_1YuanBuyActivity.this.list.get(position).getGid());
                    b.putString("type", "1yuan");
                    b.putString("miaoType", "1");
                    IntentUtils.openActivity(Shop_1YuanBuyActivity.this, Shop_Detail_1YuanSecondKillActivity.class, b,0);
                }
            });

            return convertView;
        }

        @Override
        public void notifyDataChanged(List<Goods> data, boolean isRefresh) {
            // A refresh replaces the rows; a load-more appends the new page.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<Goods> getData() {
            return mList;
        }

    }
}
