/*
 * Shows a pull-to-refresh frame whose content an MVCHelper drives. The fragment itself is the data
 * source, and an anonymous adapter holds the single Userz that comes back. The inflated layout is
 * built once and kept when the view is re-created. initViews wires the helper and starts the first
 * refresh at once, so the helper exists from the first onCreateView until onDestroy releases it.
 * Only refresh yields data; paging is switched off.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.listenr.RecyclerItemClickListenerz;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class Fragment_Tab5 extends BaseV4Fragment implements RecyclerItemClickListenerz.OnItemClickListener,  IDataSource<Userz> {
	private Activity ctx;
	private View layout;
	/**
	 * Set true the first time the fragment is reported visible, and never reset.
	 */
	boolean hasInit;




	private MVCHelper<Userz> listViewHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only once; later calls reuse it after detaching it from its old
		// parent, because a view that still has a parent cannot be added to another.
		if (null == layout) {
			ctx = getActivity();
			layout = ctx.getLayoutInflater().inflate(R.layout.home_fragment_tab5, null);
			initViews(layout);
			action();
		} else {
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (null != parent) {
				parent.removeView(layout);
			}
		}

		return layout;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && !hasInit) {
			hasInit = true;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void action() {

	}

	/**
	 * Holds one Userz rather than a list; a null value is what the helper sees as empty.
	 */
	private IDataAdapter<Userz> dataAdapter = new IDataAdapter<Userz>() {

		private Userz data;

		/**
		 * 重新设置数据(第一次加载或者刷新或者加载更多)
		 * 
		 * @param data
		 *            要加载的数据
		 * @param isRefresh
		 *            是否是刷新,true表示是刷新加载,false 表示加载更多
		 */
		@Override
		public void notifyDataChanged(Userz data, boolean isRefresh) {
			this.data = data;
			showShortToast("刷新成功");

		}

		/**
		 * @return 返回是否没有数据
		 */
		@Override
		public boolean isEmpty() {
			return this.data == null;
		}

		/**
		 * @return 返回要加载的数据
		 */
		@Override
		public Userz getData() {
			return this.data;
		}
	};

	private void initViews(View view) {

		PtrClassicFrameLayout rotate_header_list_view_frame = (PtrClassicFrameLayout) layout.findViewById(R.id.rotate_header_list_view_frame);
		// Source and adapter must be set before refresh, because refresh asks this fragment for
		// data and hands the result to the adapter.
		listViewHelper = new MVCUltraHelper<Userz>(rotate_header_list_view_frame);
		listViewHelper.setDataSource(this);
		listViewHelper.setAdapter(dataAdapter);
		listViewHelper.refresh();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listViewHelper.destory();
	}

	@Override
	public void onItemClick(View v, int position) {

	}

	@Override
	public void onItemLongClick(View view, int position) {

	}

	@Override
	public Userz refresh() throws Exception {
		// Always returns a fresh non-null Userz, so the adapter never reports empty after a
		// refresh.
		return new Userz();
	}

	/**
	 * Returns null, but hasMore is always false, so the helper is never told another page exists.
	 */
	@Override
	public Userz loadMore() throws Exception {
		return null;
	}

	@Override
	public boolean hasMore() {
		return false;
	}
}
