/*
 * Lets the user change their password from three inputs. onCreate sets the layout, injects the
 * views, titles the screen and wires the button. A tap checks that all three fields are filled and
 * that the two new entries match, and shows a toast for the first failed check. Only when every
 * check passes does it call editPass. editPass needs a mobile number on the application's current
 * user, then builds a request URL from the three values through webUtil and sends it as a JSON
 * GET; the success listener lets FilterR handle error payloads before reporting success.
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
import com.albelix.botostar.util.StringUtils;

import org.json.JSONObject;

public class User_EditPasswordActivity extends BaseActivity {
	Context context;

	@InjectView(R.id.btn_login)
	Button btn_login;
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.tv_2)
	EditText tv_old;
	@InjectView(R.id.tv_3)
	EditText tv_new;
	@InjectView(R.id.tv_4)
	EditText tv_new_re;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_edit_password);
		// Injection must follow setContentView, since the views are looked up in the inflated
		// layout. It must also precede init and action, which use them at once.
		ButterKnife.inject(this);
		init();
		action();
	}

	private void init() {
		context = this;
		title_text.setText("修改密码");
	}

	private void action() {

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure. An empty old password
				// reports only that, even if the new fields differ.
				if (StringUtils.isEmpty(tv_old.getText().toString())) {
					showShortToast("旧密码不能为空");
				} else if (StringUtils.isEmpty(tv_new.getText().toString())) {
					showShortToast("新密码不能为空");
				} else if (StringUtils.isEmpty(tv_new_re.getText().toString())) {
					showShortToast("重复新密码不能为空");
				}else if(!tv_new_re.getText().toString().equals(tv_new.getText().toString())){
					showShortToast("两次密码不一致");
				}else {
					editPass();
				}

			}
		});
	}

	public void editPass() {
		String user_login = APPlication.getApplication().getUserz().getMobile();
		// Without a mobile number on the user object nothing is sent. The toast asks the user to
		// bind a phone or log in by phone first.
		if (StringUtils.isEmpty(user_login)) {
			showShortToast("请先绑定或手机登录");
		} else {
			// Set to null first so the three values stay defined for the URL even if reading a
			// field throws.
			String pwdz_old = null;
			String pwdz = null;
			String repwdz = null;
			try {
				pwdz_old = tv_old.getText().toString();
				pwdz = tv_new.getText().toString();
				repwdz = tv_new_re.getText().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String attrStr = webUtil.getInstance().editPass(
					this.getApplicationContext(), pwdz_old,pwdz,repwdz );
			Response.Listener<JSONObject> jsonListener = new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject jsonObject) {
					stopProgressDialog();

					try {
						// A true result means FilterR has taken the response as an error, so the
						// success toast is skipped.
						if (FilterR
								.filteErrorData(
										context,
										jsonObject))
							return;
						showShortToast("修改密码成功");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// Both listeners close the progress dialog, so whichever way the request ends,
					// a showing dialog is dismissed.
					stopProgressDialog();
					String s = volleyError.getMessage();

				}
			};
			webUtil.getInstance().doGetJsonRequest(attrStr, null, "editPass",
					jsonListener, errorListener);
		}
	}

}
