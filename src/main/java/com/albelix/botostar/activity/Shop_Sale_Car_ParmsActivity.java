/*
 * Shows a car series' parameter sheet as HTML in a WebView under a fixed title. onCreate injects
 * the views and registers with AppManager, then initViews reads brand and series from the intent
 * before getParam uses them, so that order matters. getParam shows a progress dialog, sends a
 * Volley JSON GET through webUtil and on success loads the response's data string into the
 * WebView; the dialog is closed on every path.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Tools;

import org.json.JSONObject;

public class Shop_Sale_Car_ParmsActivity extends BaseActivity {

    @InjectView(R.id.right_text)
    TextView right_text;

    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.web)
    WebView web;

    /**
     * Read from the intent in initViews; either is null if the caller did not supply it, and both
     * are passed to webUtil.getParam.
     */
    String  brand, series;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_title);
        context = this;
        ButterKnife.inject(this); //控件的注入
        AppManager.getAppManager().addActivity(this);
        initViews();
        getParam();
        action();

    }


    /**
     * @Title: initViews
     * @Description: 初始化View
     */
    private void initViews() {
        brand = getIntent().getStringExtra("brand");
        series = getIntent().getStringExtra("series");
        title_text.setText("参数配置");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Shop_Sale_Car_ParmsActivity.class);
    }

    public void action() {


    }

    public void getParam() {
        startProgressDialog(APPlication.getApplication().requestQueue, "getParam", "请稍后..", false);

        String attrStr = webUtil.getInstance().getParam(getApplicationContext(), brand, series);
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getParam", new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {


                try {
                    // When FilterR reports an error, the dialog is closed and the WebView is left
                    // empty.
                    if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        stopProgressDialog();
                        return;
                    }
                    String jsonData = jsonObject.getString("data");
                    Tools.webViewSetting(web);
                    // The data field is HTML text; with a null base URL it is rendered directly as
                    // text/html in UTF-8.
                    web.loadDataWithBaseURL(null, jsonData, "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached after success and after a caught parsing exception, so the dialog does
                // not stay open after any response.
                stopProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.getMessage();
                // Network failures close the dialog too.
                stopProgressDialog();

            }
        });
    }


}
