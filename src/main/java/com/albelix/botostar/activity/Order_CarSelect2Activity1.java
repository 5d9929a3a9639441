/*
 * Shows a list of car brand names fetched in one request, with a letter header above each name
 * that starts a new first-letter group, and opens the series screen for the tapped name. onCreate
 * binds the views, then initViews wires an MVC helper to this activity as data source and to
 * MyAdapter, and starts the first load, after which action installs the click handler. loadData
 * flattens every array under the reply's data object into one list of names and turns off further
 * paging. getView and the click handler index the activity's list field, which was passed to the
 * adapter's constructor, while loaded rows go into the adapter's mList.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Order_CarSelect2Activity1 extends BaseActivity implements IDataSource<List<String>>
{
	private Context context;
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;
	
	/**
	 * Handed to MyAdapter at construction; getView and the click handler read rows from this field
	 * by position, not from the adapter's mList.
	 */
	List<String> list = new ArrayList<String>();
	private MVCHelper<List<String>> listViewHelper;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_car_select2);
		context = this;
		// Must follow setContentView so the bound views exist, and precede initViews, which
		// dereferences them.
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);

		initViews();
		action();
	}

	
	
	private void initViews()
	{
		title_text.setText("汽车品牌");
		
		listViewHelper = new MVCNormalHelper<List<String>>(rotate_header_list_view);
		listViewHelper.setDataSource(this);
		listViewHelper.setAdapter(new MyAdapter(list, context));
		// Starts the first load through the helper, which uses this activity's refresh() and hands
		// the result to MyAdapter.notifyDataChanged.
		listViewHelper.refresh();
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
		// The helper only exists once initViews has run.
		listViewHelper.destory();
	}
	
	public void action()
	{
		rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The series screen loads the series of the tapped brand.
				OrderCarType orderCarType = new OrderCarType();
				// Only the name is filled in; the other OrderCarType fields keep their defaults.
				orderCarType.setName(list.get(position));
				Bundle b = new Bundle();
				b.putSerializable("orderCarType", orderCarType);
				IntentUtils.openActivity(Order_CarSelect2Activity1.this, Order_CarSelect3Activity.class, b, 0);
			}
		});
	}
	
	/**
	 * Upper-cases only the first character, e.g. "audi" gives "A"; null or empty input gives an
	 * empty string.
	 */
	public String getFirstChar(String str)
	{
		if(TextUtils.isEmpty(str))
		{
			return "";
		}
		char ch = str.charAt(0);
		return (ch + "").toUpperCase();
	}

	/**
	 * Concatenates the converter's tokens, taking the pinyin target for type-2 tokens and the raw
	 * source otherwise, then lower-cases; a null or empty token list gives an empty string.
	 */
	public String getPinYin(String str)
	{
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(str);
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0)
		{
			for (HanziToPinyin.Token token : tokens)
			{
				// type 2 marks a token converted to pinyin
				if (2 == token.type)
				{
					sb.append(token.target);
				}
				else
				{
					sb.append(token.source);
				}
			}
		}
		return sb.toString().toLowerCase();
	}
	
	
	/**
	 * Renders each brand row with an optional letter header and is also the IDataAdapter that
	 * receives loaded data from the helper.
	 */
	class MyAdapter extends TotalBaseAdapter<String> implements IDataAdapter<List<String>>
	{
		public MyAdapter(List<String> list, Context context)
		{
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewGroupHolder vh = null;
			if (convertView == null)
			{
				convertView = newGroupView(parent);
				vh = new ViewGroupHolder(convertView);
				convertView.setTag(vh);
			}
			else
			{
				vh = (ViewGroupHolder) convertView.getTag();
			}

			// A header shows on row 0 and wherever a row's first letter differs from the row
			// above, e.g. letters A, A, B show headers on rows 0 and 2; a letter split across
			// non-adjacent rows gets two headers.
			if(position == 0)
			{
				vh.letter.setVisibility(View.VISIBLE);
			}
			else
			{
				String preLetter = getFirstLetter(Order_CarSelect2Activity1.this.list.get(position - 1));
				String curLetter = getFirstLetter(Order_CarSelect2Activity1.this.list.get(position));
				if (!curLetter.equals(preLetter))
				{
					vh.letter.setVisibility(View.VISIBLE);
				}
				else
				{
					vh.letter.setVisibility(View.GONE);
				}
			}
			vh.title.setText(Order_CarSelect2Activity1.this.list.get(position));
			vh.title.setSelected(true);
			vh.letter.setText(getFirstLetter(Order_CarSelect2Activity1.this.list.get(position)));
			
			return convertView;
		}

		/**
		 * Returns the first row whose first letter equals that of str, or -1 if none does; the
		 * letter of str is recomputed on each pass.
		 */
		public int getPositionForSection(String str)
		{
			for (int i = 0; i < Order_CarSelect2Activity1.this.list.size(); i++)
			{
				String sectionLetter = getFirstLetter(str);
				String curLetter = getFirstLetter(Order_CarSelect2Activity1.this.list.get(i));
				if (curLetter.equals(sectionLetter))
				{
					return i;
				}
			}

			return -1;
		}

		/**
		 * Takes the first character of the first token's target; the first two targets are also
		 * kept for the special case below, where a name converting to ZHONG then QING yields "C"
		 * instead of "Z". No tokens or an empty first target gives "".
		 */
		public String getFirstLetter(String str)
		{		
			String first= "";
			String second="";
			String target = "";
			String letter = "";
			int size = HanziToPinyin.getInstance().get(str).size();
			if(size > 0)
			{
				first = HanziToPinyin.getInstance().get(str).get(0).target;
				target = HanziToPinyin.getInstance().get(str).get(0).target;
				if (size > 1)
				{
					second = HanziToPinyin.getInstance().get(str).get(1).target;
				}
			}
			// The check keeps substring away from a null or empty target.
			if( target != null && !target.equals(""))
			{
				letter = HanziToPinyin.getInstance().get(str).get(0).target;
				letter = letter.substring(0, 1);
			}
			
			// "重庆" is read as ZHONG QING but is sorted under C
			if("ZHONG".equals(first)  && "QING".equals(second))
			{
				letter = "C";
			}
			return letter;
		}

		private View newGroupView(ViewGroup parent)
		{
			return mInflater.inflate(
					R.layout.widege_spell_expandable_item_group, parent,
					false);
		}

		@Override
		public void notifyDataChanged(List<String> data, boolean isRefresh)
		{
			// A refresh replaces the rows; a load-more appends after the existing ones.
			if (isRefresh)
			{
				mList.clear();
			}
			mList.addAll(data);
			notifyDataSetChanged(); // 刷新数据
		}

		@Override
		public List<String> getData()
		{
			return mList;
		}

		class ViewGroupHolder
		{
			TextView title = null;
			TextView letter = null;

			public ViewGroupHolder(View view)
			{
				title = (TextView) view.findViewById(R.id.group_title);
				letter = (TextView) view.findViewById(R.id.group_letter);
			}
		}
	}

	@Override
	public List<String> refresh() throws Exception {
		return loadData(Constant.LIST_PAGE);
	}
	@Override
	public List<String> loadMore() throws Exception {
		// Only reached while hasMore is true, and loadData sets it false after any successful
		// load.
		return loadData(page + 1);
	}

	/**
	 * Records the last page number passed to loadData; after a refresh it holds
	 * Constant.LIST_PAGE.
	 */
	private int page = 1;
	private boolean hasMore=true;
	@Override
	public boolean hasMore() {
		return hasMore;
	}
	/**
	 * The page argument is not sent in the request, only stored. Returns null when FilterR reports
	 * the reply as an error, before the data object is read.
	 */
	private List<String> loadData( int page) throws Exception {
		List<String> alllist;
		String url = webUtil.getInstance().getBrands(getApplicationContext());
		
		String strReturn = HttpUtils.executeGet(url);
		JSONObject json = new JSONObject(strReturn);
		boolean inError =FilterR.filteErrorData(getApplicationContext(),json);
		if(inError){
			return null;
		}
		JSONObject jsonData = json.getJSONObject("data");

		alllist = new ArrayList<String>();
		// Arrays are appended in key iteration order; the headers in getView rely on names of one
		// letter arriving next to each other.
		Iterator<String> keys = jsonData.keys();
		while(keys.hasNext()){
			// Each value of the data object is the array of brand names under one letter, appended.
			ArrayList<String> temList = (ArrayList<String>) JSON.parseArray(jsonData.getJSONArray(keys.next()).toString(),String.class);
			alllist.addAll(temList);
		}
		// The reply holds every brand, so there are no more pages.
		hasMore=false;
		this.page = page;
		return alllist;
	}
}
