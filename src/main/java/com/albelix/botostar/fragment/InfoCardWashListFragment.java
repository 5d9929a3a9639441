/*
 * Shows a paged, pull-to-refresh list of cards of server kind "1" and lets the user add a card by
 * its number. The invite button opens a card-type screen, and rows without a code open a binding
 * screen. MVCUltraHelper drives the list: it calls refresh, loadMore and hasMore on this fragment
 * and passes each loaded page to MyAdapter.notifyDataChanged. loadData keeps page and hasMore
 * matched to the last good response, and addCard reloads the list after the server accepts a new
 * card.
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
import android.widget.LinearLayout;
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
import com.albelix.botostar.activity.Card_BangCode_Activity;
import com.albelix.botostar.activity.InfoCardTypeActivity;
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
 * 洗车卡列表
 */
public class InfoCardWashListFragment extends BaseV4Fragment implements IDataSource<List<Card>> {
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



  private Activity ctx;
  private View layout;
  MyAdapter adapter;
  private List<Card> list = new ArrayList<Card>();
  private MVCHelper<List<Card>> listViewHelper;
  private int page = 1;
  private boolean hasMore = true;

  /**
   * Card kind "1" is sent with the list and add requests. It keeps the bottom bar visible, and it
   * makes each row show a duration label and the card's code.
   */
  String conType = "1";

  /**
   * Inflates once and reuses the same view afterwards. A reused view is detached from its previous
   * parent first, since a view may belong to only one parent at a time.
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
    listViewHelper = new MVCUltraHelper<List<Card>>(rotate_header_list_view_frame);
    listViewHelper.setDataSource(this);
    adapter = new MyAdapter(list,ctx);
    listViewHelper.setAdapter(adapter);
    // The data source and adapter are set first, because refresh reports its result through both.
    listViewHelper.refresh();

    if(conType.equals("1")){
      rel_bottom.setVisibility(View.VISIBLE);
    }else if(conType.equals("2")){
      rel_bottom.setVisibility(View.GONE);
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

    // Opens InfoCardTypeActivity with no extras.
    btn_invite.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openActivity(InfoCardTypeActivity.class);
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

  @Override
  public List<Card> loadMore() throws Exception {
    // Asks for the page after the last good one. After a failed load page is unchanged, so the
    // same page is requested again.
    return loadData(page + 1);
  }

  @Override
  public boolean hasMore() {
    return hasMore;
  }

  /**
   * Waits on a blocking GET. On a server error reported by FilterR it returns null and leaves page
   * and hasMore as they were.
   */
  private List<Card> loadData(final int page) throws Exception {
    final String attrStr = webUtil.getInstance().getCard(getActivity(), page+"", conType);
    String strReturn = HttpUtils.executeGet(attrStr);

    JSONObject jsonObject = new JSONObject(strReturn);

    ArrayList<Card> temList = null;


    if (!FilterR.filteErrorData(getActivity(), jsonObject)) {
      temList = (ArrayList<Card>) JSON.parseArray(jsonObject.getString("data"), Card.class);
      // A page shorter than Constant.LIST_SIZE ends paging. With a size of 10, 4 cards clear
      // hasMore and 10 cards keep it set.
      if (temList.size() < Constant.LIST_SIZE) {
        hasMore = false;
      } else {
        hasMore = true;
      }
      // this. is needed because the parameter hides the field.
      this.page = page;
    }
    return temList;
  }


  /**
   * Stops with a toast if no number was typed. Otherwise it shows a progress dialog keyed
   * "addCard" on the app's request queue and sends the number with conType. Both callbacks close
   * the dialog, and only a response that FilterR passes refreshes the list so the new card
   * appears.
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

  /**
   * Builds rows from the list it shares with the fragment. Beyond the coupon-list adapter, it
   * shows each card's code and decides for each row whether it is clickable.
   */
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
      // Clickable container of the row; its listener is set again on every bind.
      final LinearLayout lin_contain = ViewHolder.get(convertView,R.id.lin_contain);

      final Card card = mList.get(position);
      title.setText(card.getTitle());
      time.setText("有效期至："+card.getEndtime());
      desc.setText(card.getDesc());


      if(conType.equals("1")) {
        // Codes 1 to 4 are duration labels; unknown codes show no label.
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
        car_code.setVisibility(View.VISIBLE);
        car_code.setText(card.getCode());
      }else{
        car_code.setVisibility(View.GONE);
        type.setText("¥ "+card.getAmount());
      }

      // Only cards without a code get a click that opens the binding screen.
      if(StringUtils.isEmpty(card.getCode())) {
        lin_contain.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle b = new Bundle();
            // The card is passed whole in the Bundle, so it has to be Serializable.
            b.putSerializable("card", card);
            openActivity(Card_BangCode_Activity.class, b, 0);
          }
        });
      } else {
        // Rows are recycled. Without clearing, a row that once showed a card without a code would
        // keep that card's listener and open the binding screen for a card that already has a
        // code.
        lin_contain.setOnClickListener(null);
      }

      return convertView;
    }

    @Override
    public void notifyDataChanged(List<Card> cards, boolean isRefresh) {
      // A refresh clears the rows before adding; a load-more appends the new page to the end.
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
