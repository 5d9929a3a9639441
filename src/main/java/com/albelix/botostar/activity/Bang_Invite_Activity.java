/*
 * Takes an invite code from the user and submits it through webUtil.relInvite. onCreate binds the
 * views, registers the screen with AppManager and hooks up the button, whose click passes the
 * entry text to relInvite. That method rejects empty text, opens a progress dialog and sends a GET
 * whose callbacks close the dialog. A response that passes FilterR's check shows a confirmation
 * toast and finishes the activity.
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
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.StringUtils;

import org.json.JSONObject;

public class Bang_Invite_Activity extends  BaseActivity{
    @InjectView(R.id.title)
    TextView  title_text;

    @InjectView(R.id.btn_next)
    Button btn_next;

    @InjectView(R.id.et_money)
    EditText et_code;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_invite);
        context=this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }
    private void initViews(){
        title_text.setText("邀请码绑定");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Bang_Invite_Activity.class);

    }
    public void action(){
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field uses the et_money id, but it carries the invite code text.
                relInvite(et_code.getText().toString());
            }
        });
    }
    public void relInvite(String invite) {
        // Empty input ends here with a toast, before any dialog opens or any request is sent.
        if (StringUtils.isEmpty(invite)) {
            showShortToast("邀请码不能为空");
            return;
        }
        startProgressDialog(APPlication.getApplication().requestQueue, "relInvite", "请稍后..", false);
        String attrStr = webUtil.getInstance().relInvite(getApplicationContext(), invite);
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "relInvite", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    stopProgressDialog();
                    // A true result marks an error response: the method returns early with the
                    // dialog already closed, so only a false result reaches the toast and
                    // finish().
                    if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        return;
                    }

                    showShortToast("绑定成功");
                    finish();
                } catch (Exception e) {
                    // An exception above is only logged; execution then falls through to close the
                    // dialog.
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The Volley error message becomes the toast text, and the screen stays open for
                // another try.
                String msg = volleyError.getMessage();
                stopProgressDialog();
                showShortToast(msg);
            }

        });
    }

}
