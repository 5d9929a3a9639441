/*
 * Lists purchasable card types in a pull-to-refresh ListView and lets the user mark one and go on
 * to payment. On create the views are bound, the list helper is built with this activity as its
 * paged data source and refreshed at once, and the invite button is wired. Tapping a row's right
 * side makes that card the only selected one, and tapping its left side builds a dialog from
 * UserDialog. The invite button passes the first selected card's amount and tid to
 * Order_Pay_CardActivity.
 */
package com.albelix.botostar.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.Card;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.DisplayUtility;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.ViewHolder;
import com.albelix.botostar.view.dialog.UserDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择类型 卡片类型列表
 */
public class InfoCardTypeActivity extends BaseActivity implements IDataSource<List<Card>> {

    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.rotate_header_list_view)
    ListView listView;

    @InjectView(R.id.btn_invite)
    Button btn_invite;

    private MVCHelper<List<Card>> listViewHelper;

    private Context context;
    /**
     * ButterKnife.inject must run before initViews and action, which use title_text,
     * mPtrFrameLayout and btn_invite.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_card_type);
        context = this;

        ButterKnife.inject(this);

        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        title_text.setText("选择购买类型");
        /**
         * material style
         */
        MaterialHeader header = new MaterialHeader(context);
        // The header spans the frame's width with 15dp above and 10dp below; the frame keeps it
        // shown for at least 800 ms and takes 800 ms to close it.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayUtility.dipToPix(context, 15), 0, DisplayUtility.dipToPix(context, 10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        // Loading starts right away with refresh. The adapter receives the activity's list field,
        // which its initializer has already created before onCreate runs.
        listViewHelper = new MVCUltraHelper<List<Card>>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(new MyAdapter(context,list));
        listViewHelper.refresh();

        // Created here so that left-side row taps find it ready.
        userDialog = new UserDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        AppManager.getAppManager().finishActivity(this);

        listViewHelper.destory();
    }

    public void action() {
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first card in list order whose flag is set and stops; if nothing is
                // selected, the click does nothing. It scans the activity's list, the object
                // passed to MyAdapter at construction.
                for(int i = 0;i<list.size();i++){
                    if(!list.get(i).isSelect()){
                        continue;
                    }

                    Bundle b = new Bundle();
                    b.putString("money",list.get(i).getAmount());
                    b.putString("tid",list.get(i).getTid());
                    IntentUtils.openActivity(InfoCardTypeActivity.this,Order_Pay_CardActivity.class,b,0);
                    break;
                }
            }
        });
    }

    // loadmore
    private int page = 1;
    /**
     * page is the last page loaded and hasMore says whether more may follow; only loadData changes
     * them.
     */
    private boolean hasMore = true;

    @Override
    public List<Card> refresh() throws Exception {
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<Card> loadMore() throws Exception {
        // With page at 1, for example, this loads page 2.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Fetches one page with a GET whose URL comes from webUtil.getCardType. An error reply returns
     * null with page and hasMore unchanged, a page shorter than Constant.LIST_SIZE turns load-more
     * off, and page records the requested number only after a successful parse.
     */
    private List<Card> loadData(int page) throws Exception {
        ArrayList<Card> temList = null;
        String send = webUtil.getInstance().getCardType(getApplicationContext(), page + "");
        String strReturn = HttpUtils.executeGet(send);
        JSONObject jsonObject = new JSONObject(strReturn);
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            return null;
        }
        temList = (ArrayList<Card>) JSON.parseArray(jsonObject.getString("data"), Card.class);
        if (temList.size() < Constant.LIST_SIZE) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        this.page = page;
        return temList;
    }

    /**
     * Card rows, created at field initialization so initViews can pass them to MyAdapter.
     */
    ArrayList<Card> list = new ArrayList<Card>();


    class MyAdapter extends TotalBaseAdapter<Card> implements IDataAdapter<List<Card>> {
        public MyAdapter(Context context, List<Card> list) {
            super(context, list);
        }

        /**
         * Reuses convertView when one is given and otherwise inflates a row. The time view shows
         * the card amount prefixed with ¥, and the check mark image follows isSelect.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.info_card_type_listview_item, parent, false);
            }
            TextView type = ViewHolder.get(convertView, R.id.type);
            TextView car_code = ViewHolder.get(convertView, R.id.car_code);
            ImageView img_select = ViewHolder.get(convertView, R.id.img_select);
            TextView title = ViewHolder.get(convertView, R.id.title);
            TextView time = ViewHolder.get(convertView, R.id.time);
            TextView desc = ViewHolder.get(convertView, R.id.desc);
            LinearLayout lin_left = ViewHolder.get(convertView, R.id.lin_left);
            LinearLayout lin_right = ViewHolder.get(convertView, R.id.lin_right);
            Card card = mList.get(position);
            title.setText(card.getTitle());
            time.setText("¥ " + card.getAmount());
            desc.setText(card.getDesc());
            // Type codes 1 to 4 map to labels; any other code shows no label.
            if(card.getType().equals("1")){
                type.setText("次卡");
            }else if(card.getType().equals("2")){
                type.setText("月卡");
            }else if(card.getType().equals("3")){
                type.setText("季卡");
            }else if(card.getType().equals("4")){
                type.setText("半年卡");
            }else{
                type.setText("");
            }
            if(card.isSelect()){
                img_select.setBackgroundResource(R.mipmap.cb_press);
            }else{
                img_select.setBackgroundResource(R.mipmap.cb_normal);
            }
            lin_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting defers building the dialog until the click handling has finished.
                    // The result is kept in dialog_choose, and clearing FLAG_ALT_FOCUSABLE_IM lets
                    // a focusable dialog window take soft keyboard input.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            dialog_choose = userDialog.initToastDialog(context);
                            dialog_choose.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        }
                    });
                }
            });
            lin_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: every card is cleared and then the tapped one is set. For
                    // example, tapping row 2 while row 0 is marked leaves only row 2 marked;
                    // notifyDataSetChanged redraws the check marks.
                    for(int i = 0;i<mList.size();i++){
                        mList.get(i).setSelect(false);
                    }
                    mList.get(position).setSelect(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * A refresh replaces mList's contents and a load-more appends; cards must not be null,
         * because addAll would throw.
         */
        @Override
        public void notifyDataChanged(List<Card> cards, boolean isRefresh) {
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(cards);
            notifyDataSetChanged();
        }

        @Override
        public List<Card> getData() {
            return mList;
        }
    }


    /**
     * Holds the most recent dialog built by a left-side row tap.
     */
    public Dialog dialog_choose;
    UserDialog userDialog;


}
