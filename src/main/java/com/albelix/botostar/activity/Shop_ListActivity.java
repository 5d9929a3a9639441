/*
 * Shows a pull-to-refresh, paged list of goods for the category in the "tid" extra, with the
 * "title" extra as header text. MVCUltraHelper drives the list: it calls refresh and loadMore on
 * this activity as its data source, each fetching one page through a blocking HttpUtils GET, and
 * passes the result to MyAdapter.notifyDataChanged, which replaces or appends rows in the shared
 * list. loadData updates page and hasMore, which loadMore and the helper read. Tapping a row opens
 * the normal detail screen for that item's gid.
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
 * 商品列表
 */
public class Shop_ListActivity extends BaseActivity implements IDataSource<List<Goods>> {
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout mPtrFrameLayout;
	@InjectView(R.id.rotate_header_list_view)
	ListView listView;

	private Context context;
	private MVCHelper<List<Goods>> listViewHelper;
	/**
	 * Last page loaded successfully; loadMore asks for page + 1.
	 */
	private int page = 1;
	/**
	 * Set by loadData; false once a page returns fewer than Constant.LIST_SIZE items.
	 */
	private boolean hasMore = true;
	/**
	 * The same instance is given to MyAdapter, so the item click reads exactly the rows the
	 * adapter shows.
	 */
	ArrayList<Goods> list = new ArrayList<Goods>();

	String tid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_seckill_activity);
		context = this;

		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
	}

	private void initViews() {
		title_text.setText(getIntent().getStringExtra("title"));
		tid = getIntent().getStringExtra("tid");
		MaterialHeader header = new MaterialHeader(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0, DisplayUtility.dipToPix(context, 15), 0, DisplayUtility.dipToPix(context, 10));
		header.setPtrFrameLayout(mPtrFrameLayout);
		// The header shows for at least 800 ms and takes 800 ms to close.
		mPtrFrameLayout.setLoadingMinTime(800);
		mPtrFrameLayout.setDurationToCloseHeader(800);
		mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);

		listViewHelper = new MVCUltraHelper<List<Goods>>(mPtrFrameLayout);
		listViewHelper.setDataSource(this);
		listViewHelper.setAdapter(new MyAdapter(context, list));

		// 刷新一下
		listViewHelper.refresh();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		listViewHelper.destory();
	}

	public void action() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				b.putString("gid", list.get(position).getGid());
				b.putString("type", "normal");
				// Every row opens the detail screen with type "normal".
				IntentUtils.openActivity(Shop_ListActivity.this, Shop_DetailActivity.class, b, 0);

			}
		});
	}

	@Override
	public List<Goods> refresh() throws Exception {
		// A refresh starts again from Constant.LIST_PAGE; loadData then stores it in page.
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

	/**
	 * On an error response temList stays null, page and hasMore stay unchanged, and null is
	 * returned to the helper.
	 */
	private List<Goods> loadData(int page) throws Exception {
		String strReturn = HttpUtils.executeGet(webUtil.getInstance().getGoodsList(getApplicationContext(), "" + page, tid));
		JSONObject jsonObject = new JSONObject(strReturn);
		ArrayList temList = null;
		if (!FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
			// 解析
			temList = (ArrayList) JSON.parseArray(jsonObject.getString("data"), Goods.class);
			// A short page ends paging; e.g. if Constant.LIST_SIZE were 10, a page of 7 items sets
			// hasMore false.
			if (temList.size() < Constant.LIST_SIZE) {
				hasMore = false;
			} else {
				hasMore = true;
			}
			// page only advances after a successful parse, so a failed loadMore asks for the same
			// page again.
			this.page = page;
		}
		return temList;

	}

	class MyAdapter extends TotalBaseAdapter<Goods> implements IDataAdapter<List<Goods>> {

		public MyAdapter(Context context, List<Goods> list) {
			super(context, list);
			this.context = context;
			mList = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.shop_list_listview_item, parent, false);
			}

			TextView title = ViewHolder.get(convertView, R.id.name);
			TextView cost = ViewHolder.get(convertView, R.id.cost);
			TextView tv_cost_old = ViewHolder.get(convertView, R.id.tv_cost_old);
			ImageView img = ViewHolder.get(convertView, R.id.img);

			Goods obj = mList.get(position);

			title.setText(obj.getTitle());

			String oldPrice = "￥" + obj.getMarkprice();
			SpannableString ss = new SpannableString(oldPrice);
			// The strike-through covers the whole old price text, e.g. "￥99" from index 0 to 3.
			ss.setSpan(new StrikethroughSpan(), 0, oldPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_cost_old.setText(ss);

			cost.setText("￥ " + obj.getSaleprice());
			APPlication.getImageLoader().displayImage(Tools.parsePicMutil(obj.getImage()), img, UniversalImageLoaderOptions.getListOptions());

			return convertView;
		}

		@Override
		public void notifyDataChanged(List<Goods> data, boolean isRefresh) {
			if (isRefresh) {
				// A refresh replaces the rows and loadMore appends to them. If data is null,
				// addAll throws.
				mList.clear();
			}
			mList.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public List<Goods> getData() {
			// Returns the live backing list, not a copy.
			return mList;
		}

	}

}
