/*
 * A form that queries traffic violations through ApiStoreSDK. Tapping the city or car-type row
 * fetches a list and opens a picker screen, and the picker's choice comes back through
 * onActivityResult into trafficViolationsPlace or trafficViolationsCarType. Tapping btn_next
 * checks the form against those two choices, builds the query parameters and, on a good reply,
 * passes the parsed records to TrafficViolationsRecordActivity. apiGet serves all three requests,
 * and its int type selects both the parameters sent and how the reply is parsed.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Accountz;
import com.albelix.botostar.bean.TrafficViolationsCarType;
import com.albelix.botostar.bean.TrafficViolationsCity;
import com.albelix.botostar.bean.TrafficViolationsPlace;
import com.albelix.botostar.bean.TrafficViolationsProvince;
import com.albelix.botostar.bean.TrafficViolationsRecord;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficViolationsActivity extends BaseActivity {
    private Context context;
    @InjectView(R.id.title)
    TextView title_text;//名称栏

    @InjectView(R.id.rel_setting3)
    RelativeLayout rel_city;
    @InjectView(R.id.rel_type)
    RelativeLayout rel_type;//车辆类型选择
    @InjectView(R.id.tv_1)
    TextView tv_city;
    @InjectView(R.id.tv_2)
    EditText edt_code;
    @InjectView(R.id.tv_3)
    EditText edt_chejia;
    @InjectView(R.id.tv_4)
    EditText edt_fadongji;
    @InjectView(R.id.tv_5)
    TextView tv_cartype;//车辆类型

    @InjectView(R.id.btn_next)
    Button btn_next;

    String parmurl;

    List<Accountz> list = new ArrayList<>();
    //只是获取车辆类型和城市，是不需要带任何参数的
    String typeurl = "http://apis.baidu.com/netpopo/illegal/illegal2";//车辆类型
    String cityurl = "http://apis.baidu.com/netpopo/illegal/illegal1";//获取城市
    String searchurl = "http://apis.baidu.com/netpopo/illegal/illegal";//违章查询

    /**
     * Set only in onActivityResult from the picker screens; it stays null until the user picks,
     * and a type 0 request refuses to run while it is null.
     */
    TrafficViolationsCarType trafficViolationsCarType;
    /**
     * Holds either a TrafficViolationsProvince or a TrafficViolationsCity. Its frameno and
     * engineno values decide how many trailing characters of the frame and engine inputs are sent.
     */
    TrafficViolationsPlace trafficViolationsPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_traffic_villation);
        context = this;
        // Must come before initViews and action, which dereference the injected views.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        title_text.setText("违章查询");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(TrafficViolationsActivity.class);
    }

    /**
     * The second argument to apiGet selects the request kind and, through onSuccess, the request
     * code of the screen opened next.
     */
    public void action() {
        rel_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiGet(typeurl, 2);
            }
        });
        rel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiGet(cityurl, 1);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiGet(searchurl, 0);
            }
        });
    }

    //http://apis.baidu.com/netpopo/illegal/illegal  违章查询
    //http://apis.baidu.com/netpopo/illegal/illegal1 城市列表
    //http://apis.baidu.com/netpopo/illegal/illegal2 数据字典
    private void apiGet(String url, final int type) {
        // Only type 0 fills para; the city and car-type requests go out with an empty Parameters.
        // Each failed check below shows a toast and returns before the progress dialog opens, so
        // nothing is sent.
        Parameters para = new Parameters();
        if (type == 0) {
            if (trafficViolationsPlace == null) {
                showShortToast("请选择城市");
                return;
            }
            // Counts of trailing characters to keep, parsed with Integer.valueOf from the place's
            // string getters, which throws NumberFormatException on a non-numeric value.
            int intframeno = 0, intengineno = 0;
            if (trafficViolationsPlace instanceof TrafficViolationsProvince) {

                para.put("carorg", ((TrafficViolationsCity) trafficViolationsPlace).getCarorg());
                para.put("lsprefix", ((TrafficViolationsCity) trafficViolationsPlace).getLsprefix());
                intframeno = Integer.valueOf(((TrafficViolationsCity) trafficViolationsPlace).getFrameno());
                intengineno = Integer.valueOf(((TrafficViolationsCity) trafficViolationsPlace).getEngineno());
            } else if (trafficViolationsPlace instanceof TrafficViolationsCity) {

                para.put("carorg", ((TrafficViolationsCity) trafficViolationsPlace).getCarorg());
                para.put("lsprefix", ((TrafficViolationsCity) trafficViolationsPlace).getLsprefix());
                intframeno = Integer.valueOf(((TrafficViolationsCity) trafficViolationsPlace).getFrameno());
                intengineno = Integer.valueOf(((TrafficViolationsCity) trafficViolationsPlace).getEngineno());
            }
            if (StringUtils.isEmpty(edt_code.getText().toString())) {
                showShortToast("车牌号不能为空");
                return;
            }
            if (!Tools.isCarNumberValid(edt_code.getText().toString().trim())) {
                showShortToast("请输入正确的车牌号");
                return;
            }
            String code = edt_code.getText().toString();
            // Drops the first character of the plate, since lsprefix supplies that part, and
            // uppercases the rest; a plate of one prefix character followed by "a12345" sends
            // lsnum "A12345".
            para.put("lsnum", code.substring(1, code.length()).toString().toUpperCase());

            if (trafficViolationsCarType == null) {
                showShortToast("请选择车辆类型");
                return;
            }

            para.put("lstype", trafficViolationsCarType.getCode());

            if (StringUtils.isEmpty(edt_chejia.getText().toString())) {
                showShortToast("车架号不能为空");
                return;
            }

            String str_Cj = edt_chejia.getText().toString();
            // Sends only the last intframeno characters; Math.max keeps the start at 0 for short
            // input. For "LSVAB1234567" (12 characters) and intframeno 6, the start is 6 and
            // "234567" is sent; a 4-character input with the same count clamps to 0 and is sent
            // whole.
            para.put("frameno", str_Cj.substring(Math.max(0, str_Cj.length() - intframeno), str_Cj.length()));

            if (StringUtils.isEmpty(edt_fadongji.getText().toString())) {
                showShortToast("发动机号不能为空");
                return;
            }
            String str_fdj = edt_fadongji.getText().toString();
            // An engineno count of 0 sends the engine input as typed, not uppercased; otherwise
            // only its last intengineno characters go, uppercased.
            if (intengineno == 0) {
                para.put("engineno", str_fdj);
            } else {
                para.put("engineno", str_fdj.substring(Math.max(0, str_fdj.length() - intengineno), str_fdj.length()).toUpperCase());
            }
            para.put("apikey", "YOUR_API_KEY");

        }

        // Shown for every request type; onSuccess and onError both close it.
        startProgressDialog(null, null, "正在加载..", false);
        ApiStoreSDK.execute(url,
                "GET",
                para,
                new ApiCallBack() {

                    @Override
                    public void onSuccess(int status, String responseString) {
                        stopProgressDialog();
                        // A status other than 200 only shows a toast, and no screen is opened.
                        if (status != 200) {
                            showShortToast("请求失败，请重试");
                        } else {
                            try {
                                if (type == 0) {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    try {
                                        // A search reply must carry Status "0"; any other value
                                        // shows the reply's msg and stops. If the Status key is
                                        // missing, the JSONException is printed and parsing goes
                                        // on.
                                        if (!jsonObject.getString("Status").equals("0")) {
                                            showShortToast(jsonObject.getString("msg"));
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Records are parsed with fastjson from result.list. The loop
                                    // then copies lsprefix, lsnum, carorg and usercarid from the
                                    // enclosing result object onto every record.
                                    List<TrafficViolationsRecord> temList = JSON.parseArray(jsonObject.getJSONObject("result").getString("list"), TrafficViolationsRecord.class);
                                    JSONObject jsonObjectz = jsonObject.getJSONObject("result");
                                    for (TrafficViolationsRecord record : temList) {
                                        record.setLsprefix(jsonObjectz.getString("lsprefix"));
                                        record.setLsnum(jsonObjectz.getString("lsnum"));
                                        record.setCarorg(jsonObjectz.getString("carorg"));
                                        record.setUsercarid(jsonObjectz.getString("usercarid"));
                                    }
                                    Bundle b = new Bundle();
                                    // The key must match the one TrafficViolationsRecordActivity
                                    // reads in initViews.
                                    b.putSerializable("TrafficViolationsRecord", (ArrayList) temList);
                                    IntentUtils.openActivity(TrafficViolationsActivity.this,
                                            TrafficViolationsRecordActivity.class, b, 1);
                                } else if (type == 1) {
                                    // The city list is read from result.data and passed under the
                                    // key TrafficViolationsProvince. The picker is opened with
                                    // request code 1, which onActivityResult treats as a place
                                    // choice.
                                    List<TrafficViolationsProvince> temList = JSON.parseArray(new JSONObject(responseString).getJSONObject("result").getString("data"), TrafficViolationsProvince.class);
                                    Bundle b = new Bundle();
                                    b.putSerializable("TrafficViolationsProvince", (ArrayList) temList);
                                    IntentUtils.openActivity(TrafficViolationsActivity.this,
                                            TrafficViolationsCityActivity.class, b, 1);
                                } else if (type == 2) {
                                    // Car types are read straight from the result array. Request
                                    // code 2 matches the car-type branch of onActivityResult.
                                    List<TrafficViolationsCarType> temList = JSON.parseArray(new JSONObject(responseString).getString("result"), TrafficViolationsCarType.class);
                                    Bundle b = new Bundle();
                                    b.putSerializable("TrafficViolationsCarType", (ArrayList) temList);
                                    IntentUtils.openActivity(TrafficViolationsActivity.this,
                                            TrafficViolationsCarTypeActivity.class, b, 2);
                                }
                            } catch (JSONException e) {
                                // A reply that fails to parse only prints the stack trace; the
                                // user stays on this screen with no message.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(int status, String responseString, Exception e) {
                        stopProgressDialog();
                        // The toast shows the exception's message followed by its full stack
                        // trace, built by getStackTrace.
                        showShortToast(getStackTrace(e));

                    }
                });
    }

    /**
     * 返回异常信息
     *
     * @param e
     * @return
     */
    String getStackTrace(final Throwable e) {
        // Returns "" for a null exception, so the toast in onError still works. Otherwise the
        // result is the message (the text "null" when there is none), then one stack frame per
        // line.
        if (e == null)
            return "";
        StringBuilder str = new StringBuilder();
            str.append(e.getMessage() + "\n");
        for (int i = 0; i < e.getStackTrace().length; i++) {
            str.append(e.getStackTrace()[i] + "\n");
        }
        return str.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //城市
        if (requestCode == 1) {
            if (data != null) {
                // The choice is read under TrafficViolationsProvince whether a province or a city
                // came back, and the instanceof checks choose which name to show. resultCode is
                // not checked; only a null data skips the update.
                trafficViolationsPlace = (TrafficViolationsPlace) data.getExtras().getSerializable("TrafficViolationsProvince");
                if (trafficViolationsPlace instanceof TrafficViolationsProvince) {
                    tv_city.setText(((TrafficViolationsProvince) trafficViolationsPlace).getProvince());
                } else if (trafficViolationsPlace instanceof TrafficViolationsCity) {
                    tv_city.setText(((TrafficViolationsCity) trafficViolationsPlace).getCity());
                }

                // The hint depends on the displayed name matching the exact text 成都.
                if (tv_city.getText().toString().equals("成都")) {
                    edt_chejia.setHint("请输入车架号(可输入后六位)");
                } else {
                    edt_chejia.setHint("请输入车架号");
                }
            }
        } else if (requestCode == 2) {//车辆类型
            if (data != null) {
                // Replaces any earlier choice; the picker's result code is ignored, and dispatch
                // relies only on request code 2.
                trafficViolationsCarType = (TrafficViolationsCarType) data.getExtras().getSerializable("TrafficViolationsCarType");
                tv_cartype.setText(trafficViolationsCarType.getName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
