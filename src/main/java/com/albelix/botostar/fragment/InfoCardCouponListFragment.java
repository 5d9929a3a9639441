/*
 * Shows a paged, pull-to-refresh list of cards of server kind "2" and lets the user add a card by
 * typing its number. onCreateView inflates the layout once, injects the views and connects
 * MVCUltraHelper to this fragment as data source and to MyAdapter as adapter. The helper then
 * calls refresh, loadMore and hasMore, and hands each page to MyAdapter.notifyDataChanged.
 * loadData keeps page and hasMore in step with the last good response, and addCard reloads the
 * list through the same helper once the server accepts a card.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.albelix.botostar.bean.Card;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 卡券列表
 */
public class InfoCardCouponListFragment extends BaseV4Fragment implements IDataSource<List<Card>> {
  @InjectView(R.id.rotate_header_list_view)
  ListView rotate_header_list_view;
  @InjectView(R.id.rotate_header_list_view_frame)
  PtrClassicFrameLayout rotate_header_list_view_frame;
  @InjectView(R.id.et_code)
  EditText et_code;
  @InjectView(R.id.btn_bang)
  Button btn_bang;
  @InjectView(R.id.rel_bottom)
  RelativeLayout rel_bottom;
  @InjectView(R.id.btn_invite)
  Button btn_invite;
  @InjectView(R.id.top)
  RelativeLayout top;



  private Activity ctx;
  private View layout;
  MyAdapter adapter;
  /**
   * Backing list handed to MyAdapter, which reads and changes it as mList.
   */
  private List<Card> list = new ArrayList<Card>();
  private MVCHelper<List<Card>> listViewHelper;
  /**
   * Number of the last page that loaded without a server error; loadMore asks for the one after
   * it.
   */
  private int page = 1;
  private boolean hasMore = true;

  /**
   * Card kind sent with both the list and add requests. It also decides which bars show and how
   * rows are labelled: "2" hides both bars and shows each card's amount.
   */
  String conType = "2";

  /**
   * The layout is built only on the first call and then reused, so the list keeps its rows across
   * view recreation. On later calls it is first detached from its old parent, because Android
   * throws if a view that still has a parent is added to another.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if(layout == null) {
      ctx = getActivity();
      layout = ctx.getLayoutInflater().inflate(R.layout.info_card_list_sub, null);
      ButterKnife.inject(this, layout);
      initViews(layout);
      action();
    } else {
      ViewGroup parent = (ViewGroup) layout.getParent();
      if(parent != null) {
        parent.removeView(layout);
      }
    }
    return layout;
  }

  private void initViews(View view){
    // The data source and adapter must be set before refresh, because refresh calls back into this
    // fragment and passes the result to the adapter.
    listViewHelper = new MVCUltraHelper<List<Card>>(rotate_header_list_view_frame);
    listViewHelper.setDataSource(this);
    adapter = new MyAdapter(list,ctx);
    listViewHelper.setAdapter(adapter);
    listViewHelper.refresh();

    if(conType.equals("1")){
      rel_bottom.setVisibility(View.VISIBLE);
      top.setVisibility(View.VISIBLE);
    }else if(conType.equals("2")){
      rel_bottom.setVisibility(View.GONE);
      top.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    listViewHelper.destory();
  }

  private void action() {
    rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
    btn_bang.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addCard();
      }
    });
  }

  @Override
  public List<Card> refresh() throws Exception {
    return loadData(Constant.LIST_PAGE);
  }

  /**
   * page only advances in loadData after a good response. After a failed load it is unchanged, so
   * the next loadMore asks for the same page again.
   */
  @Override
  public List<Card> loadMore() throws Exception {
    return loadData(page + 1);
  }

  @Override
  public boolean hasMore() {
    return hasMore;
  }

  /**
   * Waits on a blocking GET for one page. It returns null when FilterR reports an error, and in
   * that case page and hasMore keep their old values.
   */
  private List<Card> loadData(final int page) throws Exception {
    final String attrStr = webUtil.getInstance().getCard(getActivity(),page+"",conType);
    String strReturn = HttpUtils.executeGet(attrStr);

    JSONObject jsonObject = new JSONObject(strReturn);

    ArrayList<Card> temList = null;


    if (!FilterR.filteErrorData(getActivity(), jsonObject)) {
      temList = (ArrayList<Card>) JSON.parseArray(jsonObject.getString("data"), Card.class);
      // A short page means the server has nothing after it. With a page size of 10, getting 7
      // cards sets hasMore to false, while getting 10 keeps it true.
      if (temList.size() < Constant.LIST_SIZE) {
        hasMore = false;
      } else {
        hasMore = true;
      }
      // The parameter hides the field, so this. is needed to record the page that loaded.
      this.page = page;
    }
    return temList;
  }


    /**
     * Rejects an empty number with a toast before any request is made. Otherwise it shows a
     * progress dialog keyed "addCard" on the app's request queue and sends the number with
     * conType. Both callbacks close the dialog, and only a response that FilterR accepts reloads
     * the list from the first page.
     */
    public void addCard() {
          if(StringUtils.isEmpty(et_code.getText().toString())){
            showShortToast("请输入卡号");
            return;
          }
         String KEY = "addCard";
         startProgressDialog(APPlication.getApplication().requestQueue, KEY, "请稍后..");
         String attrStr = webUtil.getInstance().addCard(getActivity(), et_code.getText().toString(), conType);
         webUtil.getInstance().doGetJsonRequest(attrStr, null, KEY, new Response.Listener<JSONObject>() {
         @Override
          public void onResponse(JSONObject jsonObject) {
            try {
               // The dialog is closed before the error check, so it goes away even when the server
               // rejects the card.
               stopProgressDialog();
                if (FilterR.filteErrorData(getActivity(), jsonObject)) {
                   return;
                 }

                listViewHelper.refresh();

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


  class MyAdapter extends TotalBaseAdapter<Card> implements IDataAdapter<List<Card>> {
    public MyAdapter(List<Card> list,Context context){
      super(context,list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.info_card_listview_item, parent, false);
      }


      TextView type = ViewHolder.get(convertView, R.id.type);
      TextView car_code = ViewHolder.get(convertView, R.id.car_code);
      TextView title = ViewHolder.get(convertView, R.id.title);
      TextView time = ViewHolder.get(convertView, R.id.time);
      TextView desc = ViewHolder.get(convertView, R.id.desc);


      final Card card = mList.get(position);
      title.setText(card.getTitle());
      time.setText("有效期至："+card.getEndtime());
      desc.setText(card.getDesc());


      // With this fragment's conType of "2" the else branch runs: the code view is hidden and the
      // type view shows the amount.
      if(conType.equals("1")) {
        if(card.getType().equals("1")){
          type.setText("次卡");
        }else if(card.getType().equals("2")){
          type.setText("月卡");
        }else if(card.getType().equals("3")){
          type.setText("季卡");
        }else if(card.getType().equals("4")){
          type.setText("半年卡");
        }
        car_code.setVisibility(View.VISIBLE);
      }else{
        car_code.setVisibility(View.GONE);
        type.setText("¥ "+card.getAmount());
      }

      return convertView;
    }

    @Override
    public void notifyDataChanged(List<Card> cards, boolean isRefresh) {
      // A refresh replaces all rows; a load-more appends the new page after the existing ones.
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
}
