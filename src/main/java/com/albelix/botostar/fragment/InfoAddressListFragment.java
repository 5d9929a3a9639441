/*
 * Shows a paged, pull-to-refresh list of Order rows. An MVCHelper drives loading: refresh and
 * loadMore on this fragment both return pages from loadData, and MyAdapter replaces or extends its
 * list with each page. loadData records the last page loaded and whether another may follow, which
 * loadMore and hasMore read back. Tapping a row's status text opens the order detail screen.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.activity.Info_Order_Detail_Serve_Activity;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class InfoAddressListFragment extends BaseV4Fragment implements IDataSource<List<Order>> {

	private Activity ctx;
	private View layout;





	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout rotate_header_list_view_frame;
	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;
	MyAdapter adapter;
	private List<Order> list = new ArrayList<>();
	/**
	 * Last page number loaded; loadMore asks for the one after it.
	 */
	private int page = 1;
	int type;
	public static Fragment newInstance(Context context, String cls_type, int pos) {
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		b.putSerializable("cls_type", cls_type);
		return Fragment.instantiate(context, InfoAddressListFragment.class.getName(), b);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout, its injected views and the helper are created once. On a later call the kept
		// view is only detached from its previous parent so that it can be returned again.
		if (layout == null) {
			ctx = getActivity();
			layout = ctx.getLayoutInflater().inflate(R.layout.info_order_list_sub, null);
			// Injection must run before initViews and action, because both use the injected frame
			// and list view.
			ButterKnife.inject(this, layout);
			type= getArguments().getInt("type");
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

	private MVCHelper<List<Order>> listViewHelper;
	private void initViews(View view) {

		// Source and adapter are set before refresh, because refresh fetches from this fragment
		// and delivers the result to the adapter.
		listViewHelper = new MVCUltraHelper<List<Order>>(rotate_header_list_view_frame);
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
	public List<Order> refresh() throws Exception {
		// Starts over from Constant.LIST_PAGE; loadData then sets page to that value, so the next
		// loadMore requests LIST_PAGE + 1.
		return loadData(Constant.LIST_PAGE);
	}

	@Override
	public List<Order> loadMore() throws Exception {
		return loadData(page + 1);
	}

	private boolean hasMore = true;

	@Override
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * Builds a one-element list holding an Order named "123", whatever the page number.
	 */
	private List<Order> loadData(int page) throws Exception {

			final ArrayList<Order> temList = new ArrayList<>();
		Order order=new Order();
		order.setName("123");
		temList.add(order);

			// A short page marks the end: fewer than Constant.LIST_SIZE items sets hasMore to
			// false, while a full page keeps paging on.
			if (temList.size()<Constant.LIST_SIZE){
				hasMore=false;
			}else {
				hasMore=true;
			}
			this.page = page;

		return temList;

	}
	class MyAdapter extends TotalBaseAdapter<Order> implements IDataAdapter<List<Order>> {

		public MyAdapter(List<Order> list, Context context) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.info_order_list_sub_item, parent, false);

			}
			TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
			final TextView tv_stust=ViewHolder.get(convertView, R.id.tv_stust);
			final Order order = mList.get(position);

			// Tapping the status text opens Info_Order_Detail_Serve_Activity from the hosting
			// activity; each bind of a recycled row replaces the earlier listener.
			tv_stust.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					IntentUtils.openActivity(ctx,Info_Order_Detail_Serve_Activity.class);

				}
			});

			return convertView;
		}

		@Override
		public void notifyDataChanged(List<Order> orders, boolean isRefresh) {
			// A refresh clears the list first and a load-more appends. For example, 10 rows plus a
			// load-more of 10 gives 20 rows, while a refresh returning 10 gives 10.
			if (isRefresh) {
				mList.clear();
			}
			mList.addAll(orders);
			notifyDataSetChanged();
		}

		@Override
		public List<Order> getData() {
			return mList;
		}
	}
}
