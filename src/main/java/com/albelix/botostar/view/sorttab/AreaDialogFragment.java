/*
 * Shows a single-choice list of districts fetched from the server, in a slide-in panel over a
 * dimmed backdrop, hosted by Order_AddAddress2Activity. onCreateView inflates the layout and has
 * ButterKnife fill the view fields. init then wires an MVCUltraHelper to the pull-to-refresh
 * frame, with this fragment as data source and MyAdapter as adapter, and starts a refresh. The
 * helper calls refresh, which downloads the districts for aid and hands the result to the
 * adapter's notifyDataChanged. Tapping the cancel row or the backdrop asks the activity to dismiss
 * the fragment.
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
import android.widget.CheckBox;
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

public class AreaDialogFragment extends BaseV4Fragment implements RecyclerItemClickListenerz.OnItemClickListener, IDataSource<List<District>> {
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
    @InjectView(R.id.btn_next)Button btn_next;
    @InjectView(R.id.btn_last)Button btn_last;
    @InjectView(R.id.tvTitle)TextView tvTitle;
    
    
    @InjectView(R.id.r2)RelativeLayout btnCancel;
    @InjectView(R.id.view_bg)View view_bg;
    /**
     * Parent id sent with every area request; nothing in this class changes it.
     */
    private String aid = "23";
    /**
     * Backing list handed to the adapter at construction.
     */
    public ArrayList<District> list = new ArrayList<District>();
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ctx = getActivity();
		layout =ctx.getLayoutInflater().inflate(R.layout.dialog_area, null);
		// Injection must run before init and onAction, because both dereference the injected view
		// fields.
		ButterKnife.inject(this, layout);
        init(layout);
        onAction();
		return layout;
	}
    /**
     * Both dismiss listeners require the host activity to be an Order_AddAddress2Activity, since
     * they cast getActivity() to it.
     */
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
                // The backdrop is cleared before dismissing, so the dim does not stay visible
                // while the panel leaves.
                view_bg.setBackgroundColor(Color.parseColor("#00000000"));
                ((Order_AddAddress2Activity) getActivity()).dissCityFragment();
            }
        });
    }
    public void init(View view) {
        // The data source and adapter must be set before refresh, because refresh triggers the
        // first load into that adapter.
        listViewHelper = new MVCUltraHelper<>(rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        // 设置数据适配器
        adapter = new MyAdapter(list, getActivity());
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
        tvTitle.setText("请选择");
        // Only the forward button is offered; the back button is hidden.
        btn_last.setVisibility(View.GONE);
        btn_next.setText("下一步");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper created in init, so it assumes onCreateView has run.
        listViewHelper.destory();
    }
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // The backdrop starts transparent on every transition. When the superclass supplies no
        // animation but a resource id was given, the animation is loaded here so its end can be
        // observed.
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
                        // After entering, the backdrop becomes black with alpha 0x7f, about half
                        // opaque. After leaving, it stays fully transparent.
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
	 * Adapter that renders each District as a name with a checkbox. It also serves as the MVC
	 * helper's data adapter and receives loaded lists through notifyDataChanged.
	 */
	class MyAdapter extends TotalBaseAdapter<District> implements IDataAdapter<List<District>> {
        public MyAdapter(List<District> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated; recycled rows are re-bound in place.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.checkbox_listview_item, parent, false);
            }
            final CheckBox checkbox = ViewHolder.get(convertView, R.id.checkbox);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            District district = mList.get(position);
            tv_name.setText(district.getName());
            if (district.isSelect()) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
            // The click handler reads the row's position from the tag, which is rewritten on each
            // bind so a recycled checkbox points at its current row.
            checkbox.setTag(position);
            checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int pos = (Integer) v.getTag();
                    // Selection is exclusive: all items are cleared, then the tapped one takes the
                    // checkbox's new state. With item 0 selected, tapping item 2 leaves only item
                    // 2 selected; tapping item 2 again unchecks it and leaves none selected.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                    mList.get(pos).setSelect(cb.isChecked());
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public void notifyDataChanged(List<District> districts, boolean isRefresh) {
            // A refresh replaces the list and a load-more appends to it. addAll requires districts
            // to be non-null.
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
		// refresh asks loadData for the page given by Constant.LIST_PAGE.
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
	 * Builds the request URL from aid, runs a blocking GET and parses the reply. The data array is
	 * mapped to District objects only when FilterR.filteErrorData returns false; otherwise null is
	 * returned. A reply that is not JSON makes the JSONObject constructor throw, and the exception
	 * propagates to the caller.
	 */
	private List<District> loadData(int page) throws Exception {
    	String send =webUtil.getInstance().getAreaData(getActivity(), aid);
    	String strReturn = HttpUtils.executeGet(send);
    	JSONObject jsonObject = new JSONObject(strReturn);
    	List<District> temList = null;
	    if (!FilterR.filteErrorData(getActivity(), jsonObject)) {
	    	temList = JSON.parseArray(jsonObject.getString("data"), District.class);
	    }
		return temList;
	}
}
