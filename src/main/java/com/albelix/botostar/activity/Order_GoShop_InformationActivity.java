/*
 * Collects contact, store, visit-time and payment details for an order passed in through the
 * intent, then hands the filled order to Order_Detail_HomeActivity. onCreate injects views,
 * prefills name and phone from the application's user, and registers every listener in action. The
 * first tap on the store or time field fetches options from the server, turns the response into
 * nested lists for an OptionsPickerView, and shows the picker; later taps reuse those lists. A
 * store pick is resolved back to a District from storeList, and the next button checks every field
 * before writing into the shared order object.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class Order_GoShop_InformationActivity extends BaseActivity{
	@InjectView(R.id.right_text)TextView right_text;
	@InjectView(R.id.title)TextView title_text;
	
	@InjectView(R.id.tv_1)EditText tv_name;
	@InjectView(R.id.tv_2)EditText tv_phone;
	@InjectView(R.id.tv_3)TextView tv_shop;
	@InjectView(R.id.tv_4)TextView tv_time;
	@InjectView(R.id.btn_next)Button btn_next;
	@InjectView(R.id.et_edit)EditText et_edit;
	@InjectView(R.id.cb_payOnline)CheckBox cb_payOnline;
	@InjectView(R.id.cb_payLater)CheckBox cb_payLater;
	@InjectView(R.id.vMasker) View vMasker;

	private Context context;
    /**
     * pvOptions serves the two-level time picker and pvOptionsAddress the three-level store
     * picker; both are created in initViews but get data only after their server response arrives.
     */
    OptionsPickerView pvOptions;
    OptionsPickerView pvOptionsAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_information);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }
    private void initViews(){
        title_text.setText("联系信息");
        // Every later step writes into this same order object, both the store picker listener and
        // the next button.
        order = (Order) getIntent().getSerializableExtra("order");
        pvOptions = new OptionsPickerView(this);
        pvOptionsAddress = new OptionsPickerView(this);
        // Name and phone are only prefilled; the user can still edit them, and the next button
        // rejects them if they are emptied.
        tv_name.setText(APPlication.getApplication().getUserz().getRealname());
        tv_phone.setText(APPlication.getApplication().getUserz().getMobile());
    }
    /**
     * Store picker data: one province at level 1, its cities at level 2 and each city's store
     * names at level 3. The lists must stay index-aligned, because the picker reads
     * address2Items.get(i) and address3Items.get(i).get(j) together.
     */
    private ArrayList<String> address1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> address2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> address3Items = new ArrayList<>();
    /**
     * storeList holds the full store records from the last store response. district holds the
     * record matching the current pick and stays null until a pick matches a name.
     */
    ArrayList<District> storeList;
    District district;
    public void addAddress(){
        // Runs after each store response, so the data and listener of the latest response replace
        // the old ones; selection starts at the first entry of each level.
        pvOptionsAddress.setPicker(address1Items, address2Items, address3Items, true);
        pvOptionsAddress.setTitle("选择门店");
        pvOptionsAddress.setCyclic(false, false, false);
        pvOptionsAddress.setSelectOptions(0, 0, 0);

        pvOptionsAddress.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: with cities [X, Y] and stores [[A, C], [B]], picking (0, 0, 1) gives
                // the province, X and C joined by single spaces.
                String tx = address1Items.get(options1)
                        + " " + address2Items.get(options1).get(option2)
                        +" "+ address3Items.get(options1).get(option2).get(options3);

                // The third space-separated part is the store name. It is compared with every
                // record, so when names repeat, the last matching record becomes district.
                for(District store:storeList){
                    if(store.getName().equals(tx.split(" ")[2])){
                        district = store;
                        order.setDistrict(district);
                    }
                }
                tv_shop.setText(tx);
                // Hiding vMasker is the same step the time picker takes after a pick.
                vMasker.setVisibility(View.GONE);

            }
        });
        pvOptionsAddress.show();
    }

    private ArrayList<String> times1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> times2Items = new ArrayList<>();
    public void addTimes(){
        // times1Items holds the keys of the server's data object, and times2Items the list under
        // each key at the same index.
        pvOptions.setPicker(times1Items, times2Items, true);
        pvOptions.setTitle("上门时间");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setSelectOptions(0, 0, 0);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: for data {"k": ["a", "b"]}, picking (0, 1) yields "k b".
                String tx = times1Items.get(options1)+" "
                        +times2Items.get(options1).get(option2);
                tv_time.setText(tx);
                vMasker.setVisibility(View.GONE);
            }
        });
        pvOptions.show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Order_GoShop_InformationActivity.class);
    }
    Order order;
    public void action(){
    	// The two checkboxes act as a single choice. A click forces the clicked box on and the
    	// other off, so clicking an already checked box leaves it checked instead of clearing it.
    	cb_payOnline.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb_payLater.setChecked(false);
				cb_payOnline.setChecked(true);
			}
		});
    	cb_payLater.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb_payLater.setChecked(true);
				cb_payOnline.setChecked(false);
				
			}
		});
    	
    	btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: time, store text, name, phone, resolved district,
				// payment. The first failure shows a toast and stops before anything is written to
				// order.
				String strtime = tv_time.getText().toString();
				if(StringUtils.isEmpty(strtime)){
					Toast.makeText(getApplicationContext(), "请输入日期", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String straddr = tv_shop.getText().toString();
				if(StringUtils.isEmpty(straddr)){
					Toast.makeText(getApplicationContext(), "请输入地址", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String strName = tv_name.getText().toString();
				if(StringUtils.isEmpty(strName)){
					Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String strPhone = tv_phone.getText().toString();
				if(StringUtils.isEmpty(strPhone)){
					Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
					return;
				}
				// A non-empty store text is not enough, because district is set only when the
				// picked name matches an entry in storeList.
				if(district == null){
                    Toast.makeText(getApplicationContext(), "请输入地址", Toast.LENGTH_SHORT).show();
                    return;
                }
				if(!cb_payOnline.isChecked()&!cb_payLater.isChecked()){
					Toast.makeText(getApplicationContext(), "请输入支付方式", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Past the check above at least one box is checked, so online maps to "on" and the
				// other case to "off".
				if(cb_payOnline.isChecked()){
					order.setPayWay("on");
				}else{
					order.setPayWay("off");
				}
                order.setYueTime(strtime);
                // district is written again even though the picker listener already set it, so
                // order carries the district just checked.
                order.setDistrict(district);
                order.setAddtime(Tools.getToday());
                order.setName(strName);
                order.setPhone(strPhone);
				// An empty remark leaves any remark already on order unchanged.
				if(!StringUtils.isEmpty(et_edit.getText().toString())){
					order.setRemark(et_edit.getText().toString());
				}
				
				// The order goes to Order_Detail_HomeActivity under the same "order" key this
				// activity read it from.
				Bundle b = new Bundle();
				b.putSerializable("order", order);
				IntentUtils.openActivity(Order_GoShop_InformationActivity.this, Order_Detail_HomeActivity.class, b, 0);
				b.clear();
			}
		});

    	tv_shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// address2Items is non-empty only after address() has built it, so an empty list
				// means the stores still need fetching; otherwise the existing picker is shown
				// again.
				if(address2Items.size()>0){
                    pvOptionsAddress.show();
                }else{
                    address();
                }
			}
		});
    	
    	tv_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same rule as the store field: fetch once, then reuse the filled time lists.
				if(times1Items.size()>0){
                    pvOptions.show();
                }else{
                    storeTime();
                }
				
			}
		});
    	et_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the pre-edit text for the length check in afterTextChanged.
                textBefore = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart =et_edit.getSelectionStart();
                editEnd = et_edit.getSelectionEnd();
                // textBefore is the text before the edit. The check compares that old length to
                // canWrite, so the first insertion that crosses 30 is still accepted and the next
                // one is trimmed. Each pass deletes only the one character before the cursor, so a
                // paste of several characters is trimmed by just one.
                if (textBefore.length() > canWrite) {
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    // setText runs this watcher again, now with textBefore at the over-limit text. The
                    // cursor is restored to editStart, which points one past the deletion.
                    et_edit.setText(s);
                    et_edit.setSelection(tempSelection);
                }
            }

        });
    }
    private int canWrite = 30;//最大输入长度
    private CharSequence textBefore;//监听前的文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置

    public void storeTime(){
        // The dialog is tagged like the request and stopped on every path: filter rejection,
        // success, parse exception and network error.
        startProgressDialog(APPlication.getApplication().requestQueue,"storeTime","请稍后..",false);
        String attrStr = webUtil.getInstance().storeTime(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "storeTime", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    // When FilterR reports an error, handling ends early and the existing lists
                    // and picker stay as they were.
                    if(FilterR.filteErrorData(getApplicationContext(), jsonObject)){stopProgressDialog();return;}
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    // Both lists are cleared before refilling, so a repeat fetch does not append
                    // duplicates.
                    times1Items.clear();
                    times2Items.clear();
                    Iterator it = jsonData.keys();
                    while (it.hasNext()) {
                        times1Items.add(it.next().toString());
                    }

                    // Each level-2 list is read by walking times1Items, which keeps
                    // times2Items.get(i) under the key times1Items.get(i).
                    for(int i = 0;i<times1Items.size();i++){
                        ArrayList<String> temList = (ArrayList<String>) JSON.parseArray
                                (jsonData.getJSONArray(times1Items.get(i)).toString(),String.class);
                        times2Items.add(temList);
                    }
                    // addTimes sets up and shows the picker only once both lists are complete.
                    addTimes();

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
    public void address(){
        startProgressDialog(APPlication.getApplication().requestQueue,"getStore","请稍后..",false);
        String attrStr = webUtil.getInstance().getStore(getApplicationContext());
        webUtil.getInstance().doGetJsonRequest(attrStr, null, "getStore", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {
                    if(FilterR.filteErrorData(getApplicationContext(), jsonObject)){stopProgressDialog();return;}
                    // storeList is replaced by the parsed records; the grouping below reads each
                    // record's city and name.
                    storeList = (ArrayList<District>) JSON.parseArray(jsonObject.getString("data"), District.class);
                    address1Items.clear();
                    // Level 1 holds one fixed province entry, so address2Items and address3Items
                    // each receive exactly one element below.
                    address1Items.add("四川省");
                    address2Items.clear();
                    address3Items.clear();

                    // 保持与 citys 相同的城市顺序
                    Map<String,ArrayList<String>> mendian = new LinkedHashMap<String, ArrayList<String>>();
                    ArrayList<String> citys = new ArrayList<String>();
                    // Groups store names by city in first-seen order. Example: stores A in X, B in
                    // Y and C in X give citys [X, Y] and mendian {X: [A, C], Y: [B]}.
                    for(int i=0;i<storeList.size();i++){
                        if(mendian.containsKey(storeList.get(i).getCity())){
                            mendian.get(storeList.get(i).getCity()).add(storeList.get(i).getName());
                        }else{
                            citys.add(storeList.get(i).getCity());
                            ArrayList<String> stores = new ArrayList<String>();
                            stores.add(storeList.get(i).getName());
                            mendian.put(storeList.get(i).getCity(), stores);
                        }
                    }
                    address2Items.add(citys);
                    // Reading mendian in key order yields [[A, C], [B]] for that example, lined up
                    // with citys because both follow first appearance.
                    ArrayList<ArrayList<String>> storesByCity = new ArrayList<ArrayList<String>>();
                    Iterator it = mendian.keySet().iterator();
                    while (it.hasNext()) {
                        String city = it.next().toString();
                        storesByCity.add(mendian.get(city));
                    }
                    address3Items.add(storesByCity);
                    // addAddress sets up and shows the picker only after all three lists are
                    // built.
                    addAddress();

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
