/*
 * Shows the user's invite code with two WeChat share actions in a list header, and below it a
 * paged list of users who registered through the invitation. The activity is its own data source
 * for MVCUltraHelper: refresh and loadMore both call loadData, which fetches one page
 * synchronously, parses ShareRecord entries, and updates page and hasMore. MyAdapter receives each
 * result through notifyDataChanged. getInvite later refreshes the header's invite code from the
 * server, so headview must be built first.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.ShareRecord;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.ViewHolder;
import com.albelix.botostar.view.shareview.ShareUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements
		IDataSource<List<ShareRecord>> {
	private Context context;
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;
	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout rotate_header_list_view_frame;
	private MVCHelper<List<ShareRecord>> listViewHelper;
	MyAdapter adapter;
	ShareUtil shareUtil;
	List<ShareRecord> list = new ArrayList<ShareRecord>();
	/**
	 * Holds the last page loaded successfully; loadData sets it only when a reply passes FilterR.
	 */
	private int page = 1;
	private boolean hasMore = true;
	/**
	 * Kept as a field so getInvite's callback can write the server's invite code into the header.
	 */
	View headview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waller_balance_listview);
		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
		// Called after initViews because its callback writes into headview, which initViews
		// creates.
		getInvite();
	}

	private void initViews() {
		title_text.setText("邀请好友");
		shareUtil = new ShareUtil(this);
		listViewHelper = new MVCUltraHelper<List<ShareRecord>>(
				rotate_header_list_view_frame);
		// The invite code first shows the value cached on the app's user, and getInvite may
		// overwrite it.
		headview = APPlication.getApplication().getAppLayoutInflater()
				.inflate(R.layout.distributor_share, null);
		((TextView) headview.findViewById(R.id.tv_invite_code))
				.setText(APPlication.getApplication().getUserz().getInvite());
		((LinearLayout) headview.findViewById(R.id.weixinLayout))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The two share handlers differ only in the boolean passed to wxsend:
						// false here and true in the pengyouLayout handler. Both set send_form to
						// "1" first.
						shareUtil.send_form = "1";
						shareUtil
								.wxsend(false,
										"邀请你加入星驰养车，享受便捷的汽车生活服务！",
										ShareUtil.SHARE_URL,
										"快速优惠下单体验车生活商城，上门洗车保养，预约维修等。(优惠邀请码："
												+ APPlication.getApplication()
														.getUserz().getInvite()
												+ ")");
					}
				});
		((LinearLayout) headview.findViewById(R.id.pengyouLayout))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareUtil.send_form = "1";
						shareUtil
								.wxsend(true,
										"邀请你加入星驰养车，享受便捷的汽车生活服务！",
										ShareUtil.SHARE_URL,
										"快速优惠下单体验车生活商城，上门洗车保养，预约维修等。(优惠邀请码："
												+ APPlication.getApplication()
														.getUserz().getInvite()
												+ ")");
					}
				});
		listViewHelper.setDataSource(this);
		adapter = new MyAdapter(list, context);
		// The header is added before the adapter is attached, which older ListView versions
		// require.
		rotate_header_list_view.addHeaderView(headview);
		listViewHelper.setAdapter(adapter);
		listViewHelper.refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(ShareActivity.class);
		listViewHelper.destory();
	}

	public void action() {

	}

	/**
	 * Keeps an empty placeholder ShareRecord at index 0 after every refresh, so real records start
	 * at index 1.
	 */
	class MyAdapter extends TotalBaseAdapter<ShareRecord> implements
			IDataAdapter<List<ShareRecord>> {
		public MyAdapter(List<ShareRecord> list, Context context) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored.
			View view = LayoutInflater.from(context).inflate(
					R.layout.share_listview_item, parent, false);
			TextView tv_name = (TextView) ViewHolder.get(view, R.id.tv_name);
			TextView tv_stust = (TextView) ViewHolder.get(view, R.id.tv_stust);
			// Position 0 is the placeholder and gets an empty LinearLayout, so no blank name row
			// is drawn under the header.
			if (position == 0) {
				view = new LinearLayout(getApplicationContext());
			} else {
				ShareRecord shareRecord = list.get(position);
				tv_name.setText(shareRecord.getNickname());
				tv_stust.setText("已注册");
			}
			return view;
		}

		@Override
		public void notifyDataChanged(List<ShareRecord> records,
				boolean isRefresh) {
			// A refresh clears the list and adds the placeholder again; loadMore results are
			// appended after the existing entries.
			if (isRefresh) {
				list.clear();
				list.add(new ShareRecord());
			}
			list.addAll(records);
			notifyDataSetChanged();
		}

		@Override
		public List<ShareRecord> getData() {
			return list;
		}
	}

	@Override
	public List<ShareRecord> refresh() throws Exception {
		// Starting again at Constant.LIST_PAGE also resets page through loadData, so the next
		// loadMore asks for the page after it.
		return loadData(Constant.LIST_PAGE);
	}

	@Override
	public List<ShareRecord> loadMore() throws Exception {
		return loadData(page + 1);
	}

	@Override
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * Blocks the calling thread on HttpUtils.executeGet and returns null when FilterR flags the
	 * reply. In that case page and hasMore stay unchanged.
	 */
	private List<ShareRecord> loadData(int page) throws Exception {
		String send = webUtil.getInstance().getUserelation(
				getApplicationContext(), "" + page);
		String  strReturn=HttpUtils.executeGet(send);
		JSONObject jsonObject = new JSONObject(strReturn);
		ArrayList<ShareRecord> temList = null;
		if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
			temList = null;
		} else {
			temList = (ArrayList<ShareRecord>) JSON.parseArray(jsonObject
					.getString("data"),ShareRecord.class);
			// A short page ends paging. For example, if LIST_SIZE were 10, a reply of 7 records
			// sets hasMore to false and a reply of 10 sets it to true.
			if (temList.size() < Constant.LIST_SIZE)
				hasMore = false;
			else
				hasMore = true;
			this.page = page;
		}
		return temList;
	}
	public void getInvite() {
		// The progress dialog is tied to the "getInvite" tag used for the request below; both the
		// success and error callbacks close it.
		startProgressDialog(APPlication.getApplication().requestQueue,
				"getInvite", "请稍后..", false);
		String attrStr = webUtil.getInstance().getInvite(
				getApplicationContext());
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "getInvite",
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// The header text changes only when FilterR accepts the reply; a parse
							// exception is printed and the dialog still closes.
							if (!FilterR.filteErrorData(getApplicationContext(),
									jsonObject)) {
								((TextView) headview
										.findViewById(R.id.tv_invite_code)).setText(jsonObject.getString("data"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.getMessage();
						stopProgressDialog();
					}
				});
	}

}
