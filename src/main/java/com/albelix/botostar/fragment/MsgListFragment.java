/*
 * Shows one category of messages as a pull-to-refresh list with paging, and opens a tapped
 * message's link in a web view. The MVC helper drives loading: it calls refresh, loadMore and
 * hasMore on this fragment, which fetch a page over HTTP, and passes each result to MyAdapter,
 * which replaces or appends rows. loadData keeps the paging state, which is the last loaded page
 * number and whether more pages exist. The inflated layout is kept across view re-creation, so
 * setup runs once per fragment instance.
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

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.Msgz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.ViewHolder;
import com.albelix.botostar.view.webviewprogress.WebViewHorizontal;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgListFragment extends BaseV4Fragment implements
        IDataSource<List<Msgz>> {


    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    private Activity ctx;
    private View layout;
    private List<Msgz> list = new ArrayList<Msgz>();
    /**
     * Last page loaded successfully; loadMore asks for the one after it, and the value only moves
     * when a load succeeds.
     */
    private int page=1;
    private boolean hasMore = true;
    private MVCHelper<List<Msgz>> listViewHelper;
    MyAdapter adapter;
    int type;
    /**
     * "pos" and the category cls_type (a number, as "type", which onCreateView reads) go into the
     * arguments.
     */
    public static Fragment newInstance(Context context, String cls_type, int pos) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        // Integer.parseInt throws NumberFormatException when cls_type is not a decimal integer.
        b.putInt("type", Integer.parseInt(cls_type));
        return Fragment.instantiate(context,
                MsgListFragment.class.getName(), b);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layout == null) {
            ctx=getActivity();
            layout = ctx.getLayoutInflater().inflate(R.layout.info_order_list_sub, null);
            // Injection must run before initViews, which hands the injected frame to the helper
            // and would otherwise pass null.
            ButterKnife.inject(this, layout);
            type =getArguments().getInt("type");
            initViews(layout);
            action();
        } else {
            // A cached view may still be attached to the container from an earlier call; Android
            // throws when a view that already has a parent is added, so it is detached before
            // being returned.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    private void initViews(View view) {
        listViewHelper = new MVCUltraHelper<List<Msgz>>(rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        adapter=new MyAdapter(list, ctx);
        listViewHelper.setAdapter(adapter);
        // Starts the first load at once, which goes through refresh() below.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle b=new Bundle();
                b.putSerializable("url", list.get(position).getLink());
                b.putString("title","详情");
                openActivity(WebViewHorizontal.class,b,0);
            }
        });

    }

    @Override
    public List<Msgz> refresh() throws Exception {
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<Msgz> loadMore() throws Exception {
        // Example: after a refresh, page equals Constant.LIST_PAGE, so this requests LIST_PAGE +
        // 1; if that load fails, page stays put and the next attempt asks for the same page.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }


    private List<Msgz> loadData(int page) throws Exception {
        List<Msgz> temList;
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getNotice(getActivity(), "" + page, "" + type));
        JSONObject jsonObject = new JSONObject(strReturn);
        // On an error reply filteErrorData has already shown a toast; returning null leaves page
        // and hasMore unchanged.
        if (FilterR.filteErrorData(getActivity(), jsonObject)) {
            temList = null;
        } else {
            temList = JSON.parseArray(jsonObject.getString("data"), Msgz.class);
            // A short page is taken as the last: with a page size of 10, a reply of 7 items sets
            // hasMore false, while 10 items keeps it true even if nothing follows, so one more
            // request returns an empty page and ends paging.
            if(temList.size() < Constant.LIST_SIZE){
                hasMore = false;
            }else{
                hasMore = true;
            }
            // Assigns the field, which the parameter shadows.
            this.page = page;
        }
        return temList;
    }


    class MyAdapter extends TotalBaseAdapter<Msgz> implements
            IDataAdapter<List<Msgz>> {


        public MyAdapter(List<Msgz> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when the list has none to recycle; with attachToRoot
                // false, the ListView attaches the row itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.msg_main_listview_item, parent, false);
            }

            TextView title = ViewHolder.get(convertView, R.id.title);
            TextView time = ViewHolder.get(convertView, R.id.time);
            TextView desc = ViewHolder.get(convertView, R.id.desc);
            final Msgz msg=mList.get(position);
            title.setText(msg.getTitle());
            time.setText(msg.getAddtime());
            desc.setText(msg.getContent());
            return convertView;
        }

        @Override
        public void notifyDataChanged(List<Msgz> msgs, boolean isRefresh) {
            // A refresh replaces the rows, and a load-more appends to them.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(msgs);
            notifyDataSetChanged();
        }

        @Override
        public List<Msgz> getData() {
            return mList;
        }
    }
}
