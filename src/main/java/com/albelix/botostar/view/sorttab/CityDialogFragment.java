/*
 * Runs a two-step city-then-area picker in a slide-in panel over a dimmed backdrop, hosted by
 * Order_AddAddress2Activity. One list view and one adapter serve both steps: temp_list holds what
 * the list currently shows, step marks the active level, and aid chooses what loadData fetches.
 * Step 1 loads the cities for the starting aid. Next saves the city list, switches aid to the
 * chosen city and refreshes to load its areas; Back restores the saved cities without a request.
 * Finish passes the city name, area name and area aid to the activity and dismisses. The button
 * groups lin_step1 and lin_step2 switch visibility with step.
 */
package com.albelix.botostar.view.sorttab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.activity.Order_AddAddress2Activity;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.fragment.BaseV4Fragment;
import com.albelix.botostar.listenr.RecyclerItemClickListenerz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityDialogFragment extends BaseV4Fragment implements RecyclerItemClickListenerz.OnItemClickListener, IDataSource<List<District>> {
    private Activity ctx;
	private View layout;
	
    private int page = 1;
    private boolean hasMore = true;
    public MyAdapter adapter;
    private MVCHelper<List<District>> listViewHelper;
    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @InjectView(R.id.lin_step1)LinearLayout lin_step1;
    @InjectView(R.id.lin_step2)LinearLayout lin_step2;
    @InjectView(R.id.btn_next)Button btn_next;
    @InjectView(R.id.btn_last)Button btn_last;
    @InjectView(R.id.btn_finish)Button btn_finish;
    @InjectView(R.id.tvTitle)TextView tvTitle;
    @InjectView(R.id.r2)RelativeLayout btnCancel;
    @InjectView(R.id.view_bg)View view_bg;
    /**
     * Parent id for the next request: the starting value in step 1, the chosen city's aid in step
     * 2.
     */
    private String aid = "23";
    /**
     * city_list keeps the step 1 list, selection flags included, so Back can restore it; area_list
     * holds the last area download; temp_list backs the adapter.
     */
    public ArrayList<District> city_list = new ArrayList<District>();
    public ArrayList<District> area_list = new ArrayList<District>();
    public ArrayList<District> temp_list = new ArrayList<District>();
    /**
     * Names of the chosen city and area, reported to the activity on finish.
     */
    String str_city,str_area;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ctx = getActivity();
		layout =ctx.getLayoutInflater().inflate(R.layout.dialog_area, null);
		ButterKnife.inject(this, layout);
        init(layout);
        onAction();
		return layout;
	}
    public void onAction(){
    	btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Order_AddAddress2Activity) getActivity()).dissCityFragment();
            }
        });
    	view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_bg.setBackgroundColor(Color.parseColor("#00000000"));
                ((Order_AddAddress2Activity) getActivity()).dissCityFragment();
            }
        });
    	// Next takes the selected city from temp_list; if more than one were flagged, the last one
    	// found wins. With none selected it only shows a toast.
    	btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String aidz = null;
            	for (int i = 0; i < temp_list.size(); i++) {
					if(temp_list.get(i).isSelect()){
						aidz = temp_list.get(i).getAid();
						str_city = temp_list.get(i).getName();
					}
				}
                if (aidz == null) {
                    showShortToast("请选择城市");
                }else {
                	// The city list is copied aside before the refresh, because the refresh
                	// replaces temp_list with areas. For example, choosing a city whose aid is 101
                	// sets aid to 101, so the next loadData asks for that city's areas.
                	city_list.clear();
                	city_list.addAll(temp_list);
                	aid = aidz;
                	step = 2;
                	stepChange();
                }
            }
        });
    	// Finish requires a selected area; otherwise it only shows a toast and the dialog stays
    	// open.
    	btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String nameArea = null;
            	String aidz = null;
            	for (int i = 0; i < temp_list.size(); i++) {
            		if(temp_list.get(i).isSelect()){
            			aidz = temp_list.get(i).getAid();
            			nameArea = temp_list.get(i).getName();
            		}
				}
                if (aidz == null) {
                    showShortToast("请选择地区");
                }else {
                	// str_city was set by Next, so the activity receives the step 1 city together
                	// with this area's name and aid, and then the fragment is dismissed.
                	str_area = nameArea;
                	((Order_AddAddress2Activity) getActivity()).setDistrict(str_city,str_area,aidz);
                	((Order_AddAddress2Activity) getActivity()).dissCityFragment();
                }
            }
        });
    	btn_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Back returns to step 1 without a network request.
            	step = 1;
            	stepChange();
            }
        });
    }
    /**
     * Current step: 1 for cities, 2 for areas; stepChange handles only these two values.
     */
    int step = 1;
    public void stepChange(){
    	// Step 1 resets aid to the starting id and refills temp_list from city_list, so the
    	// earlier chosen city still shows as selected. Step 2 calls refresh, which reloads through
    	// loadData with the city's aid and replaces temp_list via notifyDataChanged.
    	if (step==1) {
    		aid = "23";
    		lin_step1.setVisibility(View.VISIBLE);
			lin_step2.setVisibility(View.GONE);
			temp_list.clear();
			temp_list.addAll(city_list);
			adapter.notifyDataSetChanged();
		}else if (step==2) {
			lin_step1.setVisibility(View.GONE);
			lin_step2.setVisibility(View.VISIBLE);
			listViewHelper.refresh();
		}
    }
    public void init(View view) {
        listViewHelper = new MVCUltraHelper<>(rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        // 设置数据适配器
        adapter = new MyAdapter(temp_list, getActivity());
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
        tvTitle.setText("请选择");
        lin_step1.setVisibility(View.VISIBLE);
        lin_step2.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper built in init.
        listViewHelper.destory();
    }
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // The backdrop is cleared at the start of every transition. It becomes half-opaque black
        // (alpha 0x7f) only when an enter animation ends, and it stays clear after an exit.
        view_bg.setBackgroundColor(Color.parseColor("#00000000"));
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (anim!=null) {
                anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (enter) {
                            view_bg.setBackgroundColor(Color.parseColor("#7f000000"));
                        } else {
                            view_bg.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                    }
                });
            }
        }

        return anim;
	}
	/**
	 * Single-choice row adapter in which each District shows as a name plus an ImageView whose
	 * selected state marks the choice.
	 */
	class MyAdapter extends TotalBaseAdapter<District> implements IDataAdapter<List<District>> {
        public MyAdapter(List<District> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.single_listview_item, parent, false);
            }
            final ImageView checkbox = ViewHolder.get(convertView, R.id.checkbox);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            District district = mList.get(position);
            tv_name.setText(district.getName());
            if (district.isSelect()) {
            	checkbox.setSelected(true);
            } else {
            	checkbox.setSelected(false);
            }
            // The position is rewritten into the tag on each bind, so a recycled row's image
            // reports its current row.
            checkbox.setTag(position);
            checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	ImageView cb = (ImageView) v;
                    int pos = (Integer) v.getTag();
                    // A tap always selects: every item is cleared and the tapped one set, so
                    // exactly one item is selected after any tap, and tapping the same row again
                    // keeps it selected.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                    mList.get(pos).setSelect(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public void notifyDataChanged(List<District> districts, boolean isRefresh) {
            // A refresh replaces the list and a load-more appends to it; districts must be
            // non-null for addAll.
            if (isRefresh) {
                this.mList.clear();
            }
            this.mList.addAll(districts);
            notifyDataSetChanged();
        }

        @Override
        public List<District> getData() {
            return mList;
        }
    }
    @Override
    public void onItemClick(View view, int position) {
    }
    @Override
    public void onItemLongClick(View view, int position) {
    }

    
	@Override
	public List<District> refresh() throws Exception {
		return loadData(Constant.LIST_PAGE);
	}

	@Override
	public List<District> loadMore() throws Exception {
		return loadData(page+1);
	}

	/**
	 * Reports that no further page exists after any load.
	 */
	@Override
	public boolean hasMore() {
		return false;
	}
	/**
	 * Builds the request from aid and runs a blocking GET. When FilterR.filteErrorData returns
	 * false, it parses the data array into District objects; otherwise it returns null.
	 */
	private List<District> loadData(int page) throws Exception {
    	String send =webUtil.getInstance().getAreaData(getActivity(), aid);
    	String strReturn = HttpUtils.executeGet(send);
    	JSONObject jsonObject = new JSONObject(strReturn);
    	List<District> temList = null;
	    if (!FilterR.filteErrorData(getActivity(), jsonObject)) {
	    	temList = JSON.parseArray(jsonObject.getString("data"), District.class);
	    	// The parsed list is also stored by step: city_list in step 1, area_list in step 2. A
	    	// null parse result stores nothing.
	    	if (temList!=null & step == 1) {
	    		city_list.clear();
				city_list.addAll(temList);
			}else if (temList!=null & step == 2) {
				area_list.clear();
				area_list.addAll(temList);
			}
	    }
		return temList;
	}
}
