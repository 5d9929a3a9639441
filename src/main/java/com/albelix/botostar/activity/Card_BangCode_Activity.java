/*
 * Sends the number typed by the user together with the code of a Card that the starting Intent
 * carries under "card". onCreate binds the views, registers with AppManager, reads the card in
 * initViews and hooks the button to bindCarsCode. That method rejects empty input, opens a
 * progress dialog tagged "addCard" and issues a GET. A response that passes FilterR's check closes
 * the screen, while a network error only closes the dialog.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Card;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Card_BangCode_Activity extends BaseActivity {
    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.btn_next)
    Button btn_next;

    @InjectView(R.id.et_money)
    EditText et_code;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_card_bang);
        context=this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }
    private void initViews(){
        title_text.setText("绑定车牌号");
        // Read before the button is hooked up, because bindCarsCode calls card.getCodeNo() to
        // build the request.
        card= (Card) getIntent().getSerializableExtra("card");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Card_BangCode_Activity.class);

    }
    public void action(){
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCarsCode();
            }
        });
    }

    Card card;
    List<OrderCarType> list = new ArrayList<OrderCarType>();
    private int page = 1;
    private boolean hasMore = true;



    public void bindCarsCode() {
        // Empty input ends here with a toast; no dialog or request is started.
        if (StringUtils.isEmpty(et_code.getText().toString())) {
            showShortToast("请输入卡号");
            return;
        }

        startProgressDialog(APPlication.getApplication().requestQueue, "addCard", "请稍后..", true);
        String attrStr = webUtil.getInstance().bindCarsCode(context, et_code.getText().toString(), card.getCodeNo());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "addCard", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    stopProgressDialog();
                    // True means an error response: the method returns without finishing, the
                    // dialog having just been closed.
                    if (FilterR.filteErrorData(context, jsonObject)) {
                        return;
                    }
                    // Success shows no message; the screen simply closes and returns to its
                    // caller.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.getMessage();
                // Only the dialog is closed, leaving the entered number in place for another
                // attempt.
                stopProgressDialog();
            }

        });
    }






}
