/*
 * Shows the account tab: a cached layout whose header, balance, points, level progress and menu
 * entries are filled from the user object held by the application singleton. Data reaches that
 * shared user on two paths. The pull-to-refresh helper calls refresh(), which fetches and parses
 * user info with a blocking GET and passes the result to dataAdapter. onResume fires an
 * asynchronous Volley request through getUserInfo. Both paths store the parsed Userz globally, and
 * onfreshUi then redraws every widget from that global object. Most menu taps pass
 * Tools.shouldLogin before opening their screen.
 */
package com.albelix.botostar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.albelix.botostar.activity.Bang_Invite_Activity;
import com.albelix.botostar.activity.Card_ListActivity;
import com.albelix.botostar.activity.Distributor_Show_Activity;
import com.albelix.botostar.activity.Info_MyCar_ListActivity;
import com.albelix.botostar.activity.Info_Order_ListActivity;
import com.albelix.botostar.activity.Info_OtherActivity;
import com.albelix.botostar.activity.Jifen_ListActivity;
import com.albelix.botostar.activity.LoginActivity;
import com.albelix.botostar.activity.Order_AddAddressActivity;
import com.albelix.botostar.activity.RegisterActivity;
import com.albelix.botostar.activity.ShareActivity;
import com.albelix.botostar.activity.User_SetInfomationActivity;
import com.albelix.botostar.activity.Wallet_ShowActivity;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.listenr.RecyclerItemClickListenerz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.PreferencesUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.json.JSONObject;

public class Fragment_Tab4 extends BaseV4Fragment implements RecyclerItemClickListenerz.OnItemClickListener, IDataSource<Userz> {
    /**
     * Root view, inflated on the first onCreateView and returned again on later calls.
     */
    private View layout;
    /**
     * Host activity captured at first creation. Click handlers, refresh() and getUserInfo use it
     * as the context.
     */
    private Activity ctx;

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.rel_setting0)
    RelativeLayout rel_setting0;
    @InjectView(R.id.rel_setting1)
    RelativeLayout rel_setting1;
    @InjectView(R.id.tv_setting2)
    TextView tv_setting2;
    @InjectView(R.id.rel_setting3)
    RelativeLayout rel_setting3;
    @InjectView(R.id.rel_setting4)
    RelativeLayout rel_setting4;
    @InjectView(R.id.tv_setting5)
    TextView tv_setting5;
    @InjectView(R.id.tv_setting6)
    TextView tv_setting6;
    @InjectView(R.id.tv_setting7)
    TextView tv_setting7;
    @InjectView(R.id.rel_bang)
    RelativeLayout rel_bang;
    @InjectView(R.id.tv_bang1)
    TextView tv_bang1;

    @InjectView(R.id.lin_isLogin)
    LinearLayout lin_isLogin;
    @InjectView(R.id.rel_no_login)
    RelativeLayout rel_no_login;
    @InjectView(R.id.tv_regist)
    TextView tv_regist;
    @InjectView(R.id.tv_login)
    TextView tv_login;


    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.content_staust)
    TextView content_staust;
    @InjectView(R.id.tv_LV)
    TextView tv_LV;
    /**
     * Bound to the first summary tile id; onfreshUi fills it with the balance.
     */
    @InjectView(R.id.tv_select_item1)
    TextView tv_yue;
    @InjectView(R.id.tv_select_item2)
    TextView tv_shoucang;
    @InjectView(R.id.tv_select_item3)
    TextView tv_jifen;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.rel_select_item1)
    RelativeLayout rel_select_item1;
    @InjectView(R.id.rel_select_item3)
    RelativeLayout rel_select_item3;
    @InjectView(R.id.tv_sign)
    TextView tv_sign;
    @InjectView(R.id.img)
    ImageView img;


    /**
     * Pull-to-refresh controller. initViews creates it and onDestroy releases it.
     */
    private MVCHelper<Userz> listViewHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only once. ButterKnife.inject must come before initViews and
        // action, because both dereference the injected fields.
        if (layout == null) {
            ctx = getActivity();
            layout = ctx.getLayoutInflater().inflate(R.layout.home_fragment_tab4, null);
            ButterKnife.inject(this, layout);
            initViews(layout);
            action();
        } else {
            // A View can have only one parent, so the cached layout is detached from its previous
            // container before it is returned. Otherwise, attaching it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    /**
     * Turns true the first time the fragment is reported visible, and is never set back to false.
     */
    boolean hasInit = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !this.hasInit) {
            this.hasInit = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Connects the refresh frame to this fragment as data source and to dataAdapter as the sink,
     * then starts a first refresh at once. dataAdapter is a field initializer, so it is already
     * non-null here.
     */
    private void initViews(View view) {
        title.setText("个人中心");
        PtrClassicFrameLayout contentLayout = (PtrClassicFrameLayout) layout
                .findViewById(R.id.rotate_header_list_view_frame);

        listViewHelper = new MVCUltraHelper<Userz>(contentLayout);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(dataAdapter);
        listViewHelper.refresh();

    }


    @Override
    public void onResume() {
        super.onResume();
        // getUserInfo returns before its response arrives. onfreshUi therefore first draws from
        // the user already stored, and the response callback redraws once fresh data lands.
        getUserInfo();
        onfreshUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listViewHelper.destory();
    }


    /**
     * Receives refresh() results from the helper. It keeps the last Userz only to answer isEmpty
     * and getData; the screen is drawn from the global user, which refresh() has already replaced
     * on success. isEmpty is true only before the first delivery, because refresh() never returns
     * null.
     */
    private IDataAdapter<Userz> dataAdapter = new IDataAdapter<Userz>() {
        private Userz data;

        @Override
        public void notifyDataChanged(Userz data, boolean isRefresh) {
            this.data = data;
            onfreshUi();
        }

        @Override
        public boolean isEmpty() {
            return data == null;
        }

        @Override
        public Userz getData() {
            return data;
        }
    };

    /**
     * Each gated tile follows one pattern: when Tools.shouldLogin returns true the handler does
     * nothing more, otherwise it opens its target. rel_select_item1 and rel_setting1 both open
     * Wallet_ShowActivity.
     */
    public void action() {
        rel_bang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Bang_Invite_Activity.class);
                }
            }
        });
        rel_select_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Wallet_ShowActivity.class);
                }
            }
        });
        rel_select_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Jifen_ListActivity.class);
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, User_SetInfomationActivity.class);
                }
            }
        });
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check-in uses the same gate, but calls signin() instead of opening a screen.
                if (Tools.shouldLogin(ctx)) {
                } else {
                    signin();
                }
            }
        });

        rel_setting0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Info_Order_ListActivity.class);
                }
            }
        });

        rel_setting1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Wallet_ShowActivity.class);
                }
            }
        });
        tv_setting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Card_ListActivity.class);
                }
            }
        });
        rel_setting3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, ShareActivity.class);
                }
            }
        });
        rel_setting4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Distributor_Show_Activity.class);
                }
            }
        });
        tv_setting5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Info_MyCar_ListActivity.class);
                }
            }
        });
        tv_setting6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Order_AddAddressActivity.class);
                }
            }
        });
        tv_setting7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Tools.shouldLogin(ctx)) {

                } else {
                    IntentUtils.openActivity(ctx, Info_OtherActivity.class);
                }
            }
        });


        // Registration and login open without the login gate.
        tv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.openActivity(ctx, RegisterActivity.class);
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.openActivity(ctx, LoginActivity.class);
            }
        });


    }

    public void onfreshUi() {
        // An empty uid counts as logged out, and the logged-out panel then replaces the profile
        // block.
        if (StringUtils.isEmpty(APPlication.getApplication().getUserz().getUid())) {
            rel_no_login.setVisibility(View.VISIBLE);
            lin_isLogin.setVisibility(View.GONE);
        } else {
            lin_isLogin.setVisibility(View.VISIBLE);
            rel_no_login.setVisibility(View.GONE);
        }
        // The check-in button mirrors the stored isSignin flag: disabled with the done label once
        // checked in, enabled otherwise.
        if (APPlication.getApplication().getUserz().isSignin()) {
            tv_sign.setEnabled(false);
            tv_sign.setText("已签到");
        } else {
            tv_sign.setEnabled(true);
            tv_sign.setText("签到");
        }
        // The avatar address is entry 0 of what Tools.parseHeadJsonMutil extracts from the avatar
        // string, and it is drawn with the rounded display options.
        APPlication.getImageLoader().displayImage(Tools.parseHeadJsonMutil(APPlication.getApplication().getUserz().getAvatar(), 0), img, UniversalImageLoaderOptions.getRoundedOptions());

        // A relauid of "0" means no invite code is bound, so the bind row stays clickable. Any
        // other value disables it and shows the bound label.
        if (APPlication.getApplication().getUserz().getRelauid().equals("0")) {
            tv_bang1.setText("请绑定邀请码");
            rel_bang.setEnabled(true);
        } else {
            rel_bang.setEnabled(false);
            tv_bang1.setText("已绑定邀请码");
        }
        tv_name.setText(APPlication.getApplication().getUserz().getNickname());

        // For example, a diffIntegr of 50 and a nextlevel of 3 give the text "还差50分升级到3级会员".
        content.setText("还差" + APPlication.getApplication().getUserz().getDiffIntegr() + "分升级到" + APPlication.getApplication().getUserz().getNextlevel() + "级会员");
        tv_LV.setText(APPlication.getApplication().getUserz().getLevel());
        tv_yue.setText(APPlication.getApplication().getUserz().getBalance());
        tv_shoucang.setText(APPlication.getApplication().getUserz().getStore());
        tv_jifen.setText(APPlication.getApplication().getUserz().getIntegral());
        content_staust.setText(APPlication.getApplication().getUserz().getIntegral() + "/" + APPlication.getApplication().getUserz().getLevelIntegr());
        // Progress is a percentage of the current level's requirement. For example, an integral of
        // "30" over a levelIntegr of "120" gives 0.25, so the progress is 25.
        progressBar.setMax(100);
        // A non-numeric value makes Double.valueOf throw NumberFormatException. That is caught
        // here and leaves the bar at its previous progress. A levelIntegr of zero yields Infinity
        // or NaN, which the int cast turns into Integer.MAX_VALUE or 0; ProgressBar then clamps
        // the value into 0..100.
        try {
            Double currentJiFen = Double.valueOf(APPlication.getApplication().getUserz().getIntegral());
            Double totalJiFen = Double.valueOf(APPlication.getApplication().getUserz().getLevelIntegr());
            double ratio = currentJiFen / totalJiFen;
            progressBar.setProgress((int) (100 * ratio));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    /**
     * Called by the MVC helper. It performs a blocking GET for the user info URL. A response that
     * is not JSON makes the JSONObject constructor throw, and that exception propagates out of
     * refresh to the helper.
     */
    @Override
    public Userz refresh() throws Exception {
        /*
        * 初始化操作
        * */
        String send = webUtil.getInstance().getUserInfo(getActivity());
        String strReturn = HttpUtils.executeGet(send);
        JSONObject jsonObject = new JSONObject(strReturn);
        Userz userz;
        // When FilterR flags the response as an error, a blank Userz is returned and the stored
        // user stays unchanged. A parse failure below ends the same way.
        if (FilterR.filteErrorData(getActivity(), jsonObject)) {
            userz = new Userz();
        } else {
            try {
                userz = JSON.parseObject(jsonObject.getString("data"), Userz.class);
                // The parsed object is a new instance, so the top-level sessionId and the "pwd"
                // preference are copied into it before it replaces the global user.
                userz.setSessionId(jsonObject.getString("sessionId"));
                userz.setPassword(PreferencesUtils.getString(ctx, "pwd"));
                APPlication.getApplication().setUserz(userz);

            } catch (Exception e) {
                e.printStackTrace();
                userz = new Userz();
            }
        }

        return userz;
    }

    @Override
    public Userz loadMore() throws Exception {

        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }


    /**
     * Shows a progress dialog and sends the check-in GET through Volley. On a response that
     * FilterR does not flag, it disables the button and shows the done label. The stored user's
     * isSignin is not changed here, so a later onfreshUi shows whatever the stored user carries
     * until fresh user info replaces it.
     */
    public void signin() {
        startProgressDialog(APPlication.getApplication().requestQueue, "signin", "请稍后");
        String attrStr = webUtil.getInstance().signin(getActivity());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getUserUseAddress", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                stopProgressDialog();
                try {
                    if (!FilterR.filteErrorData(getActivity(), jsonObject)) {
                        tv_sign.setEnabled(false);
                        tv_sign.setText("已签到");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only dismisses the dialog, so the button stays enabled and the
                // user can tap it again.
                stopProgressDialog();
                volleyError.getMessage();
            }
        });
    }


    /**
     * Asynchronous counterpart of refresh(): it requests the same URL, parses and stores the user
     * the same way, then redraws. It does not consult FilterR. A response whose data field is
     * absent or cannot be parsed ends in the catch, and the stored user is left as it was.
     */
    public void getUserInfo() {
        String attrStr = webUtil.getInstance().getUserInfo(getActivity());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getUserInfo", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                stopProgressDialog();
                try {
                    Userz userz = JSON.parseObject(jsonObject.getString("data"), Userz.class);
                    userz.setSessionId(jsonObject.getString("sessionId"));
                    userz.setPassword(PreferencesUtils.getString(ctx, "pwd"));
                    APPlication.getApplication().setUserz(userz);
                    onfreshUi();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
                volleyError.getMessage();
            }
        });
    }

}
