/*
 * Shows a paged, pull-to-refresh list of Accountz records fetched from the server. An MVCHelper
 * calls refresh or loadMore, and both delegate to loadData. loadData sends an HTTP GET for the
 * page built by getPaytobankList, rejects error responses through FilterR, parses the data array,
 * and records the page and whether more may follow. MyAdapter holds the rows, replacing them on
 * refresh and appending on load-more, and shows each amount with a status text chosen by the
 * record's status.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.Accountz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoBalanceTixianListFragment extends BaseV4Fragment implements IDataSource<List<Accountz>> {

	private Activity ctx;
	private View layout;





	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout rotate_header_list_view_frame;
	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;
	MyAdapter adapter;
	private List<Accountz> list = new ArrayList<>();
	/**
	 * Last page successfully loaded; loadMore requests the next one.
	 */
	private int page = 1;
	public static Fragment newInstance(Context context, String cls_type, int pos) {
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		b.putSerializable("cls_type", cls_type);
		return Fragment.instantiate(context, InfoBalanceTixianListFragment.class.getName(), b);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view and helper are set up once. On later calls the kept view is removed from its
		// previous parent so it can be attached again.
		if (layout == null) {
			ctx = getActivity();
			layout = ctx.getLayoutInflater().inflate(R.layout.info_order_list_sub, null);
			ButterKnife.inject(this, layout);
			initViews(layout);
			action();
		} else {
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (parent != null) {
				parent.removeView(layout);
			}
		}

		return layout;
	}

	private MVCHelper<List<Accountz>> listViewHelper;
	private void initViews(View view) {

		// Source and adapter must both be set before refresh, which reads from this fragment and
		// feeds the adapter.
		listViewHelper = new MVCUltraHelper<List<Accountz>>(rotate_header_list_view_frame);
		listViewHelper.setDataSource(this);
		adapter = new MyAdapter(list,ctx);
		listViewHelper.setAdapter(adapter);
		listViewHelper.refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}

	private void action() {
		rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			}
		});
	}

	@Override
	public List<Accountz> refresh() throws Exception {
		// Restarts at Constant.LIST_PAGE; after success page equals that value, so the next
		// loadMore asks for LIST_PAGE + 1.
		return loadData(Constant.LIST_PAGE);
	}

	@Override
	public List<Accountz> loadMore() throws Exception {
		return loadData(page + 1);
	}

	private boolean hasMore = true;

	@Override
	public boolean hasMore() {
		return hasMore;
	}
	private List<Accountz> loadData(int page) throws Exception {

		// The page number goes into the request as text, so 3 becomes "3".
		String strReturn = HttpUtils.executeGet(webUtil.getInstance().getPaytobankList(getActivity(), page + ""));
		JSONObject jsonObject = new JSONObject(strReturn);

		// An error response, as judged by filteErrorData, returns null and leaves page and hasMore
		// unchanged, so a retried load-more asks for the same page.
		if (!FilterR.filteErrorData(getActivity(), jsonObject)) {
			final ArrayList<Accountz> temList = (ArrayList<Accountz>) JSON.parseArray(jsonObject.getString("data"), Accountz.class);
			// Fewer than Constant.LIST_SIZE items means no further page; a full page leaves paging
			// enabled.
			if (temList.size()<Constant.LIST_SIZE){
				hasMore=false;
			}else {
				hasMore=true;
			}
			this.page = page;
			return temList;
		}else{
			return null;
		}



	}
	class MyAdapter extends TotalBaseAdapter<Accountz> implements IDataAdapter<List<Accountz>> {

		public MyAdapter(List<Accountz> list, Context context) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.balance_tixian_list_item, parent, false);

			}
			TextView title = ViewHolder.get(convertView, R.id.tv_name);
			TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
			TextView tv_cost = ViewHolder.get(convertView, R.id.tv_cost);
			TextView tv_pay_state = ViewHolder.get(convertView, R.id.tv_pay_state);

			final Accountz accountz = mList.get(position);
			title.setText("提现");
			// Every row uses the same label and color and shows getAmount prefixed with a plus
			// sign.
			tv_pay_state.setText("+"+accountz.getAmount());
			tv_pay_state.setTextColor(Color.parseColor("#009ADC"));
			// Status "2" shows the first status text; any other status shows the second.
			if (accountz.getStatus().equals("2")) tv_cost.setText("待审批");
			else 	tv_cost.setText("成功");
			tv_time.setText(accountz.getAddtime());


			return convertView;
		}

		@Override
		public void notifyDataChanged(List<Accountz> data, boolean isRefresh) {
			// A refresh clears the rows before adding the new page, while a load-more only
			// appends; for example 10 rows plus a page of 5 gives 15.
			if (isRefresh) {
				mList.clear();
			}
			mList.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public List<Accountz> getData() {
			return mList;
		}
	}
}
