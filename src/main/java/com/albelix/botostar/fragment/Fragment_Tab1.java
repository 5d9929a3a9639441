/*
 * Builds a screen of tappable tiles, a rotating banner and a countdown card, keeping one inflated
 * layout across view recreations. Each tile's click listener either opens an activity (most only
 * when Tools.shouldLogin returns false) or opens WebViewHorizontalPhone with a URL carrying the
 * user's session id. initViews wires an MVCUltraHelper to the pull-to-refresh frame, with this
 * fragment as the data source and dataAdapter as the adapter. On each refresh, refresh() starts
 * the asynchronous ad request and fetches the countdown record, and the helper hands that record
 * to dataAdapter to set the label, countdown and image. The ad reply refills list_banner, and
 * notifBanner rebuilds the banner views from it through BannerUtil.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.activity.HomeSearchActivity;
import com.albelix.botostar.activity.Msg_ListActivity;
import com.albelix.botostar.activity.Order_TypeSelectActivity;
import com.albelix.botostar.activity.ShopMapActivity1;
import com.albelix.botostar.activity.Shop_SeckillBuyActivity;
import com.albelix.botostar.activity.TrafficViolationsActivity;
import com.albelix.botostar.bean.NewCarAddress;
import com.albelix.botostar.bean.SecondKill;
import com.albelix.botostar.listenr.RecyclerItemClickListenerz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.view.bannerview.AutoBannerViewPager;
import com.albelix.botostar.view.bannerview.BannerAd;
import com.albelix.botostar.view.bannerview.BannerUtil;
import com.albelix.botostar.view.bannerview.BannerView;
import com.albelix.botostar.view.webviewprogress.WebViewHorizontalPhone;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Tab1 extends BaseV4Fragment implements RecyclerItemClickListenerz.OnItemClickListener, IDataSource<SecondKill> {
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.rel_select_item3)
    RelativeLayout rel_select_item3;
    @InjectView(R.id.rel_select_item1)
    RelativeLayout rel_select_item1;
    @InjectView(R.id.rel_select_item2)
    RelativeLayout rel_select_item2;
    @InjectView(R.id.rel_select_item4)
    RelativeLayout rel_select_item4;
    @InjectView(R.id.rel_select_item5)
    RelativeLayout rel_select_item5;
    @InjectView(R.id.rel_select_item6)
    RelativeLayout rel_select_item6;
    @InjectView(R.id.rel_select_item7)
    RelativeLayout rel_select_item7;
    @InjectView(R.id.rel_select_item_fujin)
    RelativeLayout rel_select_item_fujin;
    @InjectView(R.id.rel_select_item4_weizhang)
    RelativeLayout rel_select_item4_weizhang;
    @InjectView(R.id.tv_miaosha)
    TextView tv_miaosha;
    @InjectView(R.id.right_text)
    ImageView right_text;
    @InjectView(R.id.edt_search)
    TextView edt_search;
    /* 主界面顶部图*/
    private ArrayList<BannerView> bannerview = new ArrayList<>();
    /* 网络请求回来的banner列表 */
    private ArrayList<BannerAd> list_banner = new ArrayList<>();
    /**
     * Holds the inflated root after the first onCreateView, so later calls reuse it instead of
     * inflating and binding again.
     */
    private View layout;
    private Activity ctx;
    private MVCHelper<SecondKill> listViewHelper;
    /**
     * Stays null until initTopAdView runs, which is why onResume and onPause check it first.
     */
    private BannerUtil bannerUtil;
    boolean hasInit;
    CountdownView mCvCountdownViewTest1;
    @InjectView(R.id.img_user_select_item3)
    ImageView img_user_select_item3;

    /**
     * On the first call it inflates, binds and runs setup in a fixed order. On later calls it
     * returns the same view after detaching it from its old parent, because a view can have only
     * one parent and adding it to a second one would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* 重复利用声明layout */
        if (layout == null) {
            ctx = getActivity();
            LayoutInflater inflaters = ctx.getLayoutInflater();
            layout = inflaters.inflate(R.layout.home_fragment_tab1, null);
            // Must come before initViews and action, which read the injected fields.
            ButterKnife.inject(this, layout);
            initViews(layout);// 控件初始化
            action();// 控件点击事件
            // initTopAdView has to run before notifBanner, which calls bannerUtil. On first
            // creation list_banner is still empty, so notifBanner builds an empty banner set that
            // getAd fills later.
            initTopAdView();// 设置广告条
            notifBanner();// 设置广告数据
        } else {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // hasInit only ever goes from false to true, on the first time the fragment is reported
        // visible, before the hint is passed to the superclass.
        if (isVisibleToUser) {
            if (!hasInit) {
                hasInit = true;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void action() {
        /* 点击触发搜索 */
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity opens only when Tools.shouldLogin returns false.
                if (!Tools.shouldLogin(getActivity()))// 判断是否登陆
                    IntentUtils.openActivity(getActivity(), HomeSearchActivity.class);

            }
        });
        /* 点击消息 */
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.shouldLogin(getActivity()))// 判断是否登陆
                    IntentUtils.openActivity(getActivity(), Msg_ListActivity.class);
            }
        });
        rel_select_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tiles 4 to 7 differ only in the m query value and the title, and open without
                // the login check. Each reads the current user's session id from the application
                // at click time.
                Bundle b = new Bundle();
                b.putString("url", "http://portal.example/index.php?a=wxapp&m=bjfw&wxapp=1&sessionId=" + APPlication.getApplication().getUserz().getSessionId());
                b.putString("title", "便捷服务");
                openActivity(WebViewHorizontalPhone.class, b, 0);

            }
        });
        rel_select_item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("url", "http://portal.example/index.php?a=wxapp&m=jraj&wxapp=1&sessionId=" + APPlication.getApplication().getUserz().getSessionId());
                b.putString("title", "金融按揭");
                openActivity(WebViewHorizontalPhone.class, b, 0);
            }
        });
        rel_select_item6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("url", "http://portal.example/index.php?a=wxapp&m=hcjlb&wxapp=1&sessionId=" + APPlication.getApplication().getUserz().getSessionId());
                b.putString("title", "豪车俱乐部");
                openActivity(WebViewHorizontalPhone.class, b, 0);
            }
        });
        rel_select_item7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("url", "http://portal.example/index.php?a=wxapp&m=bxlp&wxapp=1&sessionId=" + APPlication.getApplication().getUserz().getSessionId());
                b.putString("title", "保险理赔");
                openActivity(WebViewHorizontalPhone.class, b, 0);
            }
        });
        rel_select_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.shouldLogin(ctx))// 判断是否登陆
                    openActivity(Shop_SeckillBuyActivity.class);
            }
        });
        rel_select_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.shouldLogin(ctx))// 判断是否登陆
                {
                    Bundle b = new Bundle();
                    // Tiles 1 and 2 open the same activity and are told apart only by this value:
                    // "2" for item1 and "1" for item2.
                    b.putString("servetype", "2");
                    openActivity(Order_TypeSelectActivity.class, b, 0);
                }
            }
        });
        rel_select_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.shouldLogin(ctx))// 判断是否登陆
                {
                    Bundle b = new Bundle();
                    b.putString("servetype", "1");
                    openActivity(Order_TypeSelectActivity.class, b, 0);
                }
            }
        });
        rel_select_item_fujin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.shouldLogin(ctx))// 判断是否登陆
                {
                    openActivity(ShopMapActivity1.class);
                }
            }
        });
        rel_select_item4_weizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.shouldLogin(ctx)) {
                    openActivity(TrafficViolationsActivity.class);
                }
            }
        });
    }

    /**
     * Both item-click callbacks required by RecyclerItemClickListenerz do nothing here.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    /**
     * The data source and adapter are set before refresh() starts the first load. The countdown
     * view is looked up from the layout rather than injected; dataAdapter reads it when data
     * arrives.
     */
    private void initViews(View view) {
        listViewHelper = new MVCUltraHelper<SecondKill>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(dataAdapter);
        listViewHelper.refresh();

        mCvCountdownViewTest1 = (CountdownView) layout.findViewById(R.id.cv_countdownViewTest1);
        mCvCountdownViewTest1.setTag("test1");
    }

    /**
     * listViewHelper is created in initViews during the first onCreateView and is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        listViewHelper.destory();
    }

    /**
     * BannerUtil is built with the bannerview list object; notifBanner later refills that same
     * object and then calls bannerUtil.notif() and initTab().
     */
    public void initTopAdView() {
        ViewGroup group = (ViewGroup) layout.findViewById(R.id.viewGroup);
        AutoBannerViewPager viewPager = (AutoBannerViewPager) layout.findViewById(R.id.guidePages);
        bannerUtil = new BannerUtil(ctx, bannerview, viewPager, group);
        bannerUtil.init();

    }

    /**
     * 刷新
     */
    private void notifBanner() {
        // Removing the list from itself empties it. For example, with three ads in list_banner the
        // loop then rebuilds exactly three BannerView entries.
        bannerview.removeAll(bannerview);
        for (int i = 0; i < list_banner.size(); i++) {

            BannerView bv = new BannerView(ctx, list_banner.get(i));
            bannerview.add(bv);
        }
        bannerUtil.notif();
        bannerUtil.initTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the banner so it resumes when the fragment is shown and pauses
        // in onPause.
        if (bannerUtil != null) bannerUtil.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerUtil != null) bannerUtil.pause();
    }

    /*****************************************************
     * 以下获取远程数据
     *****************************************************/

    private IDataAdapter<SecondKill> dataAdapter = new IDataAdapter<SecondKill>() {

        private SecondKill data;

        @Override
        public void notifyDataChanged(SecondKill data, boolean isRefresh) {
            this.data = data;
            // Status "1" shows the start label and status "2" the end label. In both cases dtime
            // is read as seconds and converted to milliseconds; for example "90" starts a 90000 ms
            // countdown. Any other status leaves the label and countdown unchanged, but the image
            // is still updated.
            if ("1".equals(data.getStatus())) {
                tv_miaosha.setText("距秒杀开始");
                mCvCountdownViewTest1.start(Long.valueOf(data.getDtime()) * 1000);
            } else
                // 1|2 秒杀开始时间为1,结束2
                if ("2".equals(data.getStatus())) {
                    tv_miaosha.setText("距秒杀结束");
                    mCvCountdownViewTest1.start(Long.valueOf(data.getDtime()) * 1000);
                }
            APPlication.getImageLoader().displayImage(data.getImage(), img_user_select_item3);
        }

        @Override
        public boolean isEmpty() {
            return data == null;
        }

        @Override
        public SecondKill getData() {
            return data;
        }
    };

    /**
     * Sends an asynchronous Volley request tagged "getAd". On success it replaces list_banner
     * entirely and rebuilds the banners. If FilterR flags the reply, or parsing throws, the
     * current banners stay as they are. Network errors are ignored, so the banner keeps its
     * previous content.
     */
    public void getAd() {
        String attrStr = webUtil.getInstance().getAd(ctx, "1");
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getAd",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (FilterR.filteErrorData(ctx, jsonObject))
                                return;
                            JSONArray array = jsonObject.getJSONArray("data");
                            List<BannerAd> listTemp = JSON.parseArray(array.toString(), BannerAd.class);
                            list_banner.clear();
                            list_banner.addAll(listTemp);
                            notifBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
    }

    /**
     * Called by the MVC helper for each refresh. It first fires getAd, whose banner update runs
     * independently of the value returned here, then fetches the countdown record with a GET that
     * returns the body as a string. It returns null if FilterR flags the reply and an empty
     * SecondKill if the data field cannot be parsed. Failures from the request or from building
     * the JSONObject propagate to the helper.
     */
    @Override
    public SecondKill refresh() throws Exception {
        getAd();
        // 获取秒杀信息
        String send = webUtil.getInstance().shopcountdown(ctx, "1");
        String strReturn = HttpUtils.executeGet(send);
        JSONObject jsonObject = new JSONObject(strReturn);
        if (FilterR.filteErrorData(getActivity(), jsonObject))
            return null;
        SecondKill data;
        try {
            data = JSON.parseObject(jsonObject.getString("data"), SecondKill.class);
        } catch (Exception e) {
            e.printStackTrace();
            data = new SecondKill();
        }
        return data;
    }

    /**
     * The list has a single page: loadMore yields nothing and hasMore reports false, so the helper
     * never asks for more than the refresh result.
     */
    @Override
    public SecondKill loadMore() throws Exception {

        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /* 进商店地址列表*/
    public void address() {
        startProgressDialog(APPlication.getApplication().requestQueue, "getStore", "请稍后..");
        String attrStr = webUtil.getInstance().getStoreByKey(getActivity(), APPlication.getApplication().getMyLocationz().getMyGeo().getLng(), APPlication.getApplication().getMyLocationz().getMyGeo().getLat());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getStore",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (FilterR.filteErrorData(getActivity(), jsonObject)) {
                                stopProgressDialog();
                                return;
                            }
                            // The parsed store list is passed under "list" as a Serializable extra
                            // to ShopMapActivity1.
                            ArrayList<NewCarAddress> temList = (ArrayList<NewCarAddress>) JSON.parseArray(jsonObject.getString("data"), NewCarAddress.class);
                            Bundle b = new Bundle();
                            b.putSerializable("list", temList);
                            openActivity(ShopMapActivity1.class, b, 0);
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
