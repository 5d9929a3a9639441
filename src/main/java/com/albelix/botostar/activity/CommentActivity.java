/*
 * Lists comments for the item whose id arrives as the "gid" Intent extra, with pull-to-refresh and
 * paging. initViews sets up a MaterialHeader on the PtrClassicFrameLayout and gives the frame to
 * an MVCUltraHelper, which uses this activity as its data source and MyAdapter as the receiver of
 * loaded pages. refresh and loadMore both go through loadData, which fetches one page with
 * HttpUtils.executeGet, parses its "data" array and updates the page and hasMore fields that later
 * calls read. MyAdapter shares the list field's ArrayList, so the pages it adds also land in that
 * field.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.albelix.botostar.bean.Comment;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.DateUtils;
import com.albelix.botostar.util.DisplayUtility;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements
        IDataSource<List<Comment>> {
    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.rotate_header_list_view)
    ListView listView;

    String gid;


    private MVCHelper<List<Comment>> listViewHelper;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_newcar_listview);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        // Read before listViewHelper.refresh() below, since every page request sends gid.
        gid = getIntent().getStringExtra("gid");
        title_text.setText("评论列表");

        MaterialHeader header = new MaterialHeader(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the
        // content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtility.dipToPix(context, 15), 0, DisplayUtility.dipToPix(context, 10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // With both values at 800 ms, the refresh header stays at least 800 ms even if loading
        // ends sooner, and then takes 800 ms to close.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(header);
        // Also registered as a UI handler so the header receives the frame's pull and refresh
        // state changes.
        mPtrFrameLayout.addPtrUIHandler(header);
        listViewHelper = new MVCUltraHelper<List<Comment>>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        // The list field is already built by its initializer, which runs before onCreate, so the
        // adapter gets a non-null list that it will fill.
        listViewHelper.setAdapter(new MyAdapter(context, list));
        listViewHelper.refresh();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        listViewHelper.destory();
    }

    public void action() {

    }

    /**
     * Number of the last page that loaded without error; loadMore asks for the next one.
     */
    private int page = 1;
    private boolean hasMore = true;
    ArrayList<Comment> list = new ArrayList<Comment>();

    @Override
    public List<Comment> refresh() throws Exception {
        // Asks for page Constant.LIST_PAGE; on success loadData sets page to that value, so a
        // following loadMore continues from it.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<Comment> loadMore() throws Exception {
        // With page 3 this fetches page 4, and page becomes 4 only if that response passes the
        // error check; otherwise the next load-more asks for 4 again.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private List<Comment> loadData(int page) throws Exception {
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getComment(getApplicationContext(), String.valueOf(page), gid));
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<Comment> temList;
        // An error response yields null, and page and hasMore keep their earlier values.
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            temList = null;
        } else {
            temList = (ArrayList<Comment>) JSON.parseArray(jsonObject.getString("data"), Comment.class);
            // a page shorter than 20 items is the last one
            if (temList.size() < Constant.LIST_SIZE) {
                hasMore = false;
            } else {
                // A full page sets hasMore back to true, so a refresh turns load-more back on
                // after the end was reached.
                hasMore = true;
            }
            this.page = page;
        }
        return temList;
    }


    /**
     * One object both renders comment rows and receives loaded pages from the helper through
     * notifyDataChanged.
     */
    class MyAdapter extends TotalBaseAdapter<Comment> implements IDataAdapter<List<Comment>> {


        public MyAdapter(Context context, List<Comment> mList) {
            super(context, mList);
            this.context = context;
            this.mList = mList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_shop, parent, false);
            }
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView tv_comment = ViewHolder.get(convertView, R.id.tv_comment);
            TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
            ProperRatingBar properRatingBar = ViewHolder.get(convertView, R.id.lowerRatingBar);
            LinearLayout lin_img = ViewHolder.get(convertView, R.id.lin_img);
            Comment obj = mList.get(position);
            name.setText(obj.getNickname());
            // The score string goes through Double.valueOf, so non-numeric text throws here; a
            // score of 3.5 rounds to 4 stars and 3.4 rounds to 3.
            double score = Double.valueOf(obj.getScore());
            if (score == 0)
                properRatingBar.setRating(0);
            else
                properRatingBar.setRating((int) Math.round(Double.valueOf(obj.getScore())));
            tv_time.setText(DateUtils.getInterval(obj.getAddtime()));
            tv_comment.setText(obj.getContent());

            // the image field holds comma-separated URLs
            String image = obj.getImage();
            // Cleared first because a recycled row still holds the previous comment's pictures.
            lin_img.removeAllViews();
            try {
                // A null image lands in the catch, and the row then shows no images.
                String[] images = image.split(",");
                // For "a.jpg,b.jpg" the loop inflates two comment_pic views, each loading one URL.
                for (int i = 0; i < images.length; i++) {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.comment_pic, null);

                    APPlication.getApplication().getImageLoader().displayImage(images[i], (ImageView) view.findViewById(R.id.imgz), UniversalImageLoaderOptions.getListOptions());
                    lin_img.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;
        }

        @Override
        public void notifyDataChanged(List<Comment> data, boolean isRefresh) {
            // A refresh replaces all rows; a load-more appends its page after the existing ones.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<Comment> getData() {
            return mList;
        }
    }
}
