/*
 * A form screen that shows a car picture and brand passed in by the Intent, collects a name, phone
 * and sex, and posts them with the brand and series as a price enquiry. onCreate binds the views,
 * then initViews reads the extras, action wires the sex picker and the submit button, and address
 * fetches nearby stores for the app's stored location to fill lin_call with one row per store.
 * Both network calls show a progress dialog, and each of their response and error paths closes it.
 */
package com.albelix.botostar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kymjs.gallery.KJGalleryActivity;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.NewCarAddress;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Shop_Sale_Car_EditActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous listeners can pass it to the gallery, the error filter
     * and the layout inflater.
     */
    private Context context;
    @InjectView(R.id.btn_next)
    Button btn_next;
    @InjectView(R.id.right_text)
    TextView right_text;
    @InjectView(R.id.title)
    TextView title_text;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.tv_pic_stust)
    TextView tv_pic_stust;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.lin_call)
    LinearLayout lin_call;
    @InjectView(R.id.rel_sex)
    RelativeLayout rel_sex;
    /**
     * Bound to the layout's tv_3 view, and its text is set only by the sex popup, so an empty
     * value means no choice has been made yet.
     */
    @InjectView(R.id.tv_3)
    TextView txt_sex;
    /**
     * Created once in initViews and reused, with showSexChoice giving it a fresh content view and
     * fresh listeners on every call.
     */
    public PopupWindow pw_sex;
    String brand;
    String series;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_newcar_edit);
        context = this;
        // Injection must come before initViews, action and address, which all use the bound fields
        // at once.
        ButterKnife.inject(this);
        // Registered with AppManager here and removed again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
        // The store request starts during onCreate, so the store list loads while the user fills
        // in the form.
        address();
    }

    private void initViews() {
        // brand and series come straight from the Intent and are sent unchanged in the consult
        // request.
        brand = getIntent().getStringExtra("brand");
        series= getIntent().getStringExtra("series");
        // Expected to hold one or more image URLs joined by ';'. If the "img" extra is missing,
        // strImg is null and the split below throws.
        final String strImg = getIntent().getStringExtra("img");
        title_text.setText("询底价");
        pw_sex = new PopupWindow();

        tv_pic_stust.setText(brand);
        // Only the first URL is shown, while tapping opens the gallery with every URL; for
        // "a.jpg;b.jpg" the view shows a.jpg and the gallery gets both.
        APPlication.getImageLoader().displayImage(strImg.split(";")[0], img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KJGalleryActivity.toGallery(context, strImg.split(";"));
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    public void action() {
        rel_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexChoice();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strName = tv_name.getText().toString();
                // The checks stop at the first failure in the order name, phone present, phone
                // format, sex, and each failure shows only its own toast.
                if (StringUtils.isEmpty(strName)) {
                    Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                } else {
                    String strPhone = tv_phone.getText().toString();
                    if (StringUtils.isEmpty(strPhone)) {
                        Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
                    } else {
                        // The format check runs only after the phone is known to be non-empty, and
                        // the format rule itself lives in Tools.isPhoneNumberValid.
                        if (!Tools.isPhoneNumberValid(strPhone)) {
                            Toast.makeText(getApplicationContext(), "请输入正确电话格式", Toast.LENGTH_SHORT).show();
                        } else {
                            String strSex = txt_sex.getText().toString();
                            if (StringUtils.isEmpty(strSex)) {
                                Toast.makeText(getApplicationContext(), "请输入性别", Toast.LENGTH_SHORT).show();
                            } else {
                                // The request is sent only when all four checks have passed.
                                setCarsConsult();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * 选择性别弹窗
     */
    private void showSexChoice() {
        View view = getLayoutInflater().inflate(R.layout.layout_popw_sex, null);
        // The popup layout's rel_take_photo row picks 先生 and its rel_photo_album row picks 女士.
        RelativeLayout rel_man = (RelativeLayout) view.findViewById(R.id.rel_take_photo);
        RelativeLayout rel_woman = (RelativeLayout) view.findViewById(R.id.rel_photo_album);
        RelativeLayout rel_cancle = (RelativeLayout) view.findViewById(R.id.rel_cancle);
        pw_sex.setContentView(view);
        // The popup spans the full display width and is as tall as its content.
        pw_sex.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        pw_sex.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw_sex.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pw_sex.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Being focusable and outside-touchable, with a transparent background drawable, lets a
        // tap outside the popup dismiss it.
        pw_sex.setFocusable(true);
        pw_sex.setOutsideTouchable(true);
        pw_sex.setBackgroundDrawable(new ColorDrawable(0));
        pw_sex.setAnimationStyle(
                R.style.PopupAnimationUp);//动画效果需要在style.xml中定义
        // Anchored to rel_main with Gravity.BOTTOM and zero offsets, so the popup sits against the
        // bottom of the window.
        pw_sex.showAtLocation(
                (View) findViewById(R.id.rel_main), Gravity.BOTTOM, 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//增加对话框的阴影界面
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 30% opacity while the popup is showing.
        lp.alpha = 0.3f;//设置透明度：0~1.0
        getWindow().setAttributes(lp);
        // Restoring alpha in the dismiss listener covers every way the popup closes, whether by a
        // choice, by cancel or by an outside tap.
        pw_sex.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        rel_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the dismiss listener restore the window alpha before the
                // chosen text is shown.
                pw_sex.dismiss();
                txt_sex.setText("先生");
            }
        });
        rel_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pw_sex.dismiss();
                    txt_sex.setText("女士");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        rel_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw_sex.dismiss();
            }
        });

    }

    /**
     * 新车询价
     */
    public void setCarsConsult() {
        // The tag given here matches the tag passed to doPostRequest below.
        startProgressDialog(APPlication.getApplication().requestQueue, "setCarsConsult", "请稍后...", false);
        String attrStr = webUtil.getInstance().setCarsConsult(getApplicationContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", tv_name.getText().toString());
        params.put("sex", txt_sex.getText().toString());
        params.put("phone", tv_phone.getText().toString());
        // brand and series are sent exactly as read from the Intent, so they are null when those
        // extras are missing.
        params.put("brand", brand);
        params.put("series", series);
        webUtil.getInstance().doPostRequest(attrStr, "setCarsConsult", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The dialog closes before parsing, so it closes even if the response is not valid
                // JSON.
                stopProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // When filteErrorData returns true, the method returns before the success
                    // toast.
                    if (FilterR.filteErrorData(context, jsonObject)) {
                        return;
                    }
                    showShortToast("提交成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
            }
        });
    }
    /**
     * 获取4S店地址
     */
    public void address() {
        startProgressDialog(APPlication.getApplication().requestQueue, "getStore", "请稍后..", false);
        // The store URL is built from the app-wide stored geo point, longitude first and then
        // latitude.
        String attrStr = webUtil.getInstance().getStoreByKey(getApplicationContext(), APPlication.getApplication().getMyLocationz().getMyGeo().getLng(),
                APPlication.getApplication().getMyLocationz().getMyGeo().getLat());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getStore", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The dialog must close here because this return skips the close at the end of
                    // the method.
                    if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
                        stopProgressDialog();
                        return;
                    }
                    // The data field is parsed as an array of NewCarAddress, and one row is
                    // inflated for each entry.
                    ArrayList<NewCarAddress> temList = (ArrayList<NewCarAddress>) JSON.parseArray(jsonObject.getString("data"), NewCarAddress.class);
                    // Existing rows are removed first, so a repeated load replaces the store list
                    // instead of appending to it.
                    lin_call.removeAllViews();
                    for (int i=0; i< temList.size();i++) {
                        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                                R.layout.shop_newcar_edit_item, null);
                        ((TextView)view.findViewById(R.id.name)).setText(temList.get(i).getName());
                        ((TextView)view.findViewById(R.id.address)).setText(temList.get(i).getAddress());
                        ((TextView)view.findViewById(R.id.phone)).setText("电话" + temList.get(i).getPhone());
                        // Captured as a final value on each iteration so that each row's listener
                        // dials its own store's phone.
                        final NewCarAddress newCarAddress = temList.get(i);
                        view.findViewById(R.id.img_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + newCarAddress.getPhone()));
                                // The call starts only if CALL_PHONE is already granted; otherwise
                                // the tap does nothing, because no permission is requested here.
                                if (ActivityCompat.checkSelfPermission(Shop_Sale_Car_EditActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                }
                            }
                        });
                        // Each row fills the width, wraps its height and has weight 1 inside
                        // lin_call.
                        view.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                        lin_call.addView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after the try/catch, so the dialog closes even when parsing fails.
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
