/*
 * Shows a pull-to-refresh, paged list of seckill goods under a countdown header. initViews wires
 * an MVCUltraHelper to the pull frame, with the activity as data source and MyAdapter as adapter,
 * then starts the first refresh. refresh and loadMore both go through loadData, which fetches one
 * page over HTTP, parses it and updates the shared page and hasMore fields. The adapter merges
 * each result into list, which it shares with the activity. Tapping a row or its seckill button
 * opens a detail or confirmation screen for that item.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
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

/**
 * 商品秒杀
 */
public class Shop_SeckillBuyActivity extends BaseActivity implements IDataSource<List<Goods>> {
	private Context context;
	View headview;
	CountdownView mCvCountdownViewTest1;

	@InjectView(R.id.title)
	TextView title_text;


	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout mPtrFrameLayout;

	@InjectView(R.id.rotate_header_list_view)
	ListView listView;

	/**
	 * ButterKnife.inject must follow setContentView so the ids exist, and precede initViews, which
	 * reads the injected fields.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_seckill_activity);
		this.context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
	}

	private void initViews() {
		title_text.setText("商品秒杀");
		MaterialHeader header = new MaterialHeader(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and wraps its
		// own height.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0, DisplayUtility.dipToPix(context, 15), 0, DisplayUtility.dipToPix(context, 10));
		// The header is both set as the header view and added as a UI handler, so it receives pull
		// progress to animate; loading and closing each take at least 800 ms.
		header.setPtrFrameLayout(mPtrFrameLayout);
		mPtrFrameLayout.setLoadingMinTime(800);
		mPtrFrameLayout.setDurationToCloseHeader(800);
		mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);

		// The countdown header is added to the ListView, so it scrolls with the goods rows.
		headview = APPlication.getApplication().getAppLayoutInflater().inflate(R.layout.shop_seckill_activity_headview, null);
		mCvCountdownViewTest1 = (CountdownView) headview.findViewById(R.id.cv_countdownViewTest1);
		mCvCountdownViewTest1.setTag("shopkill");
		listView.addHeaderView(headview);

		// The helper calls refresh, loadMore and hasMore on this activity and passes each result
		// to MyAdapter.notifyDataChanged.
		listViewHelper = new MVCUltraHelper<>(mPtrFrameLayout);
		listViewHelper.setDataSource(this);// 设置数据源
		listViewHelper.setAdapter(new MyAdapter(context, list));
		listViewHelper.refresh();// 第一次加载
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// Releases the helper after the activity is removed from AppManager.
		listViewHelper.destory();
	}

	/**
	 * Number of the last page that loaded successfully; loadMore asks for the one after it.
	 */
	private int page = 1;
	/**
	 * Starts true and is recalculated after every successful load.
	 */
	private boolean hasMore = true;
	private MVCHelper<List<Goods>> listViewHelper;

	/**
	 * Same instance becomes the adapter's mList, so click handlers reading this list see exactly
	 * the adapter's rows.
	 */
	ArrayList<Goods> list = new ArrayList<>();

	class MyAdapter extends TotalBaseAdapter<Goods> implements IDataAdapter<List<Goods>> {

		/**
		 * Keeps the given list itself rather than a copy, so adapter updates land in the
		 * activity's list.
		 */
		public MyAdapter(Context context, List<Goods> list) {
			super(context, list);
			this.context = context;
			this.mList = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.shop_seckill_listview_item, parent, false);
			}

			TextView title = ViewHolder.get(convertView, R.id.name);
			TextView cost = ViewHolder.get(convertView, R.id.cost);
			TextView tv_seckill = ViewHolder.get(convertView, R.id.tv_seckill);

			TextView tv_cost_old = ViewHolder.get(convertView, R.id.tv_cost_old);

			ImageView img = ViewHolder.get(convertView, R.id.img);
			Goods obj = mList.get(position);
			title.setText(obj.getTitle());
			// Market price struck through over its whole length, e.g. markprice 99 shows as a
			// struck "￥99".
			String oldPrice = "￥" + obj.getMarkprice();
			SpannableString ss = new SpannableString(oldPrice);
			ss.setSpan(new StrikethroughSpan(), 0, oldPrice.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_cost_old.setText(ss);
			cost.setText("￥ " + obj.getSaleprice());

			APPlication.getImageLoader().displayImage(Tools.parsePicMutil(obj.getImage()), img, UniversalImageLoaderOptions.getListOptions());

			// Listeners are reattached on every call because recycled rows change position; the
			// captured position indexes the shared list.
			tv_seckill.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {//秒杀
					// The seckill button passes the whole Goods object, with type "kill" and
					// miaoType "2", to the confirmation screen.
					Bundle b = new Bundle();
					b.putSerializable("goods", Shop_SeckillBuyActivity.this.list.get(position));
					b.putString("type", "kill");//商品秒杀
					b.putString("miaoType", "2");
					IntentUtils.openActivity(Shop_SeckillBuyActivity.this, Shop_Affirm_Oneyuan_SecondKill_Activity.class, b, 0);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b=new Bundle();
					// A row tap passes only the goods id to the detail screen.
					b.putSerializable("gid", Shop_SeckillBuyActivity.this.list.get(position).getGid());
					b.putString("type", "kill");
					b.putString("miaoType", "2");//1:1元  2:0.1元
					IntentUtils.openActivity(Shop_SeckillBuyActivity.this, Shop_Detail_1YuanSecondKillActivity.class,b,0);
				}
			});

			return convertView;
		}


		@Override
		public void notifyDataChanged(List<Goods> data, boolean isRefresh) {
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



	public void action() {
	}

	@Override
	public List<Goods> refresh() throws Exception {
		return loadData(Constant.LIST_PAGE);
	}



	@Override
	public List<Goods> loadMore() throws Exception {
		// E.g. after page 2 has loaded, this requests page 3.
		return loadData(page +1);
	}



	@Override
	public boolean hasMore() {
		return hasMore;
	}


	/**
	 * Returns null when FilterR flags the "data" object as an error; an HTTP or JSON failure
	 * throws to the helper instead.
	 */
	private List<Goods> loadData(int page) throws Exception {
		ArrayList<Goods> lists;
		String strReturn = HttpUtils.executeGet(webUtil.getInstance().getKillGoods(getApplicationContext(), page + ""));
		JSONObject jsonObject = new JSONObject(strReturn).getJSONObject("data");
		if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
			return null;
		}
		lists = (ArrayList<Goods>) JSON.parseArray(jsonObject.getString("lists"), Goods.class);

		// a full page of 20 means more may follow
		if(lists.size()<Constant.LIST_SIZE){
			// A short page, e.g. 13 items, ends paging; an exactly full last page still allows one
			// more request, which comes back short.
			hasMore=false;
		}else{
			hasMore=true;
		}
		// Recorded only after parsing succeeds, so a failed loadMore retries the same page number.
		this.page = page;
		return lists;
	}
}
