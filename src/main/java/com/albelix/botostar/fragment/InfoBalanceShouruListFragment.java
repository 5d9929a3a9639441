/*
 * Shows a paged, pull-to-refresh list of Accountz records fetched from the server. An MVCHelper
 * calls refresh or loadMore here, and each goes through loadData. loadData sends an HTTP GET for
 * one page built by getRebateList, rejects error responses through FilterR, parses the data array,
 * and updates page and hasMore. MyAdapter keeps the shown list, replacing it on refresh and
 * appending on load-more, and picks each row's label and color by record type.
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

public class InfoBalanceShouruListFragment extends BaseV4Fragment implements IDataSource<List<Accountz>> {

	private Activity ctx;
	private View layout;





	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout rotate_header_list_view_frame;
	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;
	MyAdapter adapter;
	private List<Accountz> list = new ArrayList<>();
	/**
	 * Last page successfully loaded; loadMore asks for page + 1.
	 */
	private int page = 1;

	public static Fragment newInstance(Context context, String cls_type, int pos) {
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		b.putSerializable("cls_type", cls_type);
		return Fragment.instantiate(context, InfoBalanceShouruListFragment.class.getName(), b);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view, its injected fields and the helper are created once. Later calls detach the
		// kept view from its old parent so it can be returned again.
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

		// Source and adapter must be set before refresh, because refresh pulls from this fragment
		// and pushes the result into the adapter.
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
		return loadData(Constant.LIST_PAGE);
	}

	@Override
	public List<Accountz> loadMore() throws Exception {
		// page only advances when a load succeeds, so after a failed load-more from page 3 the
		// next attempt asks for page 4 again.
		return loadData(page + 1);
	}

	private boolean hasMore = true;

	@Override
	public boolean hasMore() {
		return hasMore;
	}
	private List<Accountz> loadData(int page) throws Exception {

		// The page number is sent as text, so 2 becomes "2".
		String strReturn = HttpUtils.executeGet(webUtil.getInstance().getRebateList(getActivity(), page + ""));
		JSONObject jsonObject = new JSONObject(strReturn);

		// filteErrorData returning true marks an error response; null is then returned, and page
		// and hasMore keep their previous values.
		if (!FilterR.filteErrorData(getActivity(), jsonObject)) {
			final ArrayList<Accountz> temList = (ArrayList<Accountz>) JSON.parseArray(jsonObject.getString("data"), Accountz.class);
			// A page shorter than Constant.LIST_SIZE ends paging. For example, with a size of 10,
			// a page of 7 sets hasMore false and a page of 10 keeps it true.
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

				convertView = LayoutInflater.from(context).inflate(R.layout.balance_shouru_list_item, parent, false);
			}
			TextView title = ViewHolder.get(convertView, R.id.tv_name);
			TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
			TextView tv_cost = ViewHolder.get(convertView, R.id.tv_cost);
			TextView tv_pay_state = ViewHolder.get(convertView, R.id.tv_pay_state);

			final Accountz accountz = mList.get(position);
			// Type "U" gets the first label and one color, and any other type gets the second
			// label and another color. Both show getNum prefixed with a plus sign.
			if (accountz.getType().equals("U")){
				title.setText("一级返利");
				tv_pay_state.setText("+"+accountz.getNum());
				tv_pay_state.setTextColor(Color.parseColor("#D71212"));
				}
			else{
				title.setText("二级返利");
				tv_pay_state.setText("+"+accountz.getNum());
				tv_pay_state.setTextColor(Color.parseColor("#009ADC"));
			}
			tv_time.setText(accountz.getAddtime());
			tv_cost.setText(accountz.getMessage());


			return convertView;
		}

		@Override
		public void notifyDataChanged(List<Accountz> data, boolean isRefresh) {
			// On refresh the old rows are dropped; on load-more the new page is appended, so 10
			// rows plus a page of 10 gives 20.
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
