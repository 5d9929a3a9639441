/*
 * Hosts four tab fragments in one container under a bar of four clickable layouts, and switches
 * between them by hiding and showing instead of replacing. onCreate restores the selected tab
 * index from the saved bundle, then initTabView builds or reuses the fragments, adds them if
 * needed and shows the current one. onSaveInstanceState writes the index back under the same key.
 * The back key needs two presses within two seconds to quit, and the second press also disables
 * push, logs out and clears the cached user before finishing.
 */
package com.albelix.botostar.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.albelix.botostar.R;
import com.albelix.botostar.fragment.Fragment_Tab1;
import com.albelix.botostar.fragment.Fragment_Tab2;
import com.albelix.botostar.fragment.Fragment_Tab4;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

public class MainActivity extends BaseActivity {
	/**
	 * index is the tab picked by the latest click and currentTabIndex the one shown; both index
	 * into fragments and the four tab layouts, so their range is 0 to 3.
	 */
	private int index = 0;
	private int currentTabIndex;
	private Fragment fragment_tab1, fragment_tab2, fragment_tab3, fragment_tab4;
	private Fragment[] fragments;
	private Context context;
	private RelativeLayout re_tab1,re_tab2,re_tab3,re_tab4;
	/**
	 * Milliseconds of the last back press that showed the exit toast; starting at zero makes the
	 * first press show it.
	 */
	private long exitTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
		ButterKnife.inject(this);
		if (savedInstanceState != null) {
			// Both fields take the saved tab, so initTabView shows and selects it and the first
			// click compares against it; a missing key gives 0.
			currentTabIndex = index = savedInstanceState.getInt("currentTabIndex");
		}
		initTabView();
		AppManager.getAppManager().addActivity(this);
		registerMainBroadcastReceiver();
	}
	public void action(){
	}	

	@TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	private void setStatusStyle(){
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
	}
	
	
	private BroadcastReceiver mainBroadcast = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("")){
				
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mainBroadcast != null)
		unregisterReceiver(mainBroadcast);
		// Removes this activity from the AppManager registry, pairing the addActivity call in
		// onCreate.
		AppManager.getAppManager().finishActivity(MainActivity.class);
	}
	private void initTabView() {
		// After a recreation the fields already hold the restored tabs (onAttachFragment).
		if (fragment_tab1 == null) fragment_tab1 = new Fragment_Tab1();
		if (fragment_tab2 == null) fragment_tab2 = new Fragment_Tab2();
		// Creating the community fragment and hiding its back button are wrapped, so an exception
		// here is printed and setup goes on.
		try {
			if (fragment_tab3 == null) fragment_tab3 = new CommunityMainFragment();
			((CommunityMainFragment)fragment_tab3).setBackButtonVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (fragment_tab4 == null) fragment_tab4 = new Fragment_Tab4();
		
		// The array order fixes the mapping from tab index to fragment: 0 to 3 match re_1 to re_4
		// and the switch in onTabClicked.
		fragments = new Fragment[] {fragment_tab1,
				fragment_tab2,fragment_tab3, fragment_tab4};
		// All four tabs are added at once (unless restored) and all but the current one are hidden,
		// which makes the fragments array match what the manager holds and lets later switches only
		// hide and show.
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		// Tab 1 stands for all four, because this transaction adds the four together.
		if (!fragment_tab1.isAdded()) {
			trx.add(R.id.fragment_container, fragment_tab1)
				.add(R.id.fragment_container, fragment_tab2)
				.add(R.id.fragment_container, fragment_tab3)
				.add(R.id.fragment_container, fragment_tab4);
		}
		// Hides every tab, then shows the current one in the same commit; for currentTabIndex 2,
		// only the community fragment ends up visible.
		trx.hide(fragment_tab1).hide(fragment_tab3).hide(fragment_tab2)
				.hide(fragment_tab4).show(fragments[currentTabIndex]).commit();
		
		re_tab1 = (RelativeLayout) findViewById(R.id.re_1);
		re_tab2 = (RelativeLayout) findViewById(R.id.re_2);
		re_tab3 = (RelativeLayout) findViewById(R.id.re_3);
		re_tab4 = (RelativeLayout) findViewById(R.id.re_4);

		// Marks the tab of currentTabIndex selected, the one shown.
		new RelativeLayout[] {re_tab1, re_tab2, re_tab3, re_tab4}[currentTabIndex].setSelected(true);
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This key must match the one read in onCreate, or the restored tab falls back to 0.
		outState.putInt("currentTabIndex", currentTabIndex);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// A field is filled only while it is still null, so a second attached fragment of the same
		// class does not replace it.
		if (fragment_tab1 == null && (fragment instanceof Fragment_Tab1)) {
			fragment_tab1 = (Fragment_Tab1) fragment;
		} else if (fragment_tab2 == null
				&& (fragment instanceof Fragment_Tab2)) {
			fragment_tab2 = (Fragment_Tab2) fragment;
		} else if (fragment_tab3 == null
				&& (fragment instanceof CommunityMainFragment)) {
			fragment_tab3 = (CommunityMainFragment) fragment;
		} else if (fragment_tab4 == null
				&& (fragment instanceof Fragment_Tab4)) {
			fragment_tab4 = (Fragment_Tab4) fragment;
		} 
	}

	public void onTabClicked(View view) {
		
	  // A click on tab 4 changes nothing while Tools.shouldLogin returns true.
	  if(view.getId() == R.id.re_4 && Tools.shouldLogin(this)){
		  
	  }else{
		  // Tab 3 without a community login opens LoginActivity instead, leaving the highlighted
		  // tab and the shown fragment as they were.
		  if(view.getId() == R.id.re_3 && !CommonUtils.isLogin(context)){
			  IntentUtils.openActivity(this, LoginActivity.class);
		  }else{
				// All four highlights are cleared before the switch sets one; an id outside the
				// four leaves none selected and index unchanged.
				re_tab1.setSelected(false);
				re_tab2.setSelected(false);
				re_tab3.setSelected(false);
				re_tab4.setSelected(false);
				switch (view.getId()) {
				case R.id.re_1:
					index = 0;
					re_tab1.setSelected(true);
					break;
				case R.id.re_2:
					index = 1;
					re_tab2.setSelected(true);
					break;
				case R.id.re_3:
					index =2;
					re_tab3.setSelected(true);
					break;
				case R.id.re_4:
					index =3;
					re_tab4.setSelected(true);
					break;
				}
				// A click on the tab already shown skips the transaction; going from tab 0 to tab
				// 3 hides fragments[0] and shows fragments[3].
				if (currentTabIndex != index) {
					FragmentTransaction trx = getSupportFragmentManager()
							.beginTransaction();
					trx.hide(fragments[currentTabIndex]);
					if (!fragments[index].isAdded()) {
						trx.add(R.id.fragment_container, fragments[index]);
					}
					trx.show(fragments[index]).commit();
				}
				// Set even when no transaction ran, so the saved state and the next click see the
				// visible tab.
				currentTabIndex = index;
		  }
	  }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first press, or one more than 2000 ms after the last toast, shows the toast and
			// restarts the timer; a second press within 2000 ms quits.
			if ((System.currentTimeMillis() - exitTime) > 2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else{
				// Push is turned off, the user logged out and their cache cleared before finish,
				// so the next start has no session.
				PushSDKManager.getInstance().getCurrentSDK().disable();
				CommonUtils.logout();
				CommonUtils.cleanCurrentUserCache(getApplicationContext());
				finish();
			}
			// Back is consumed in both branches, so super.onKeyDown never sees it.
			return true;
		}
	return super.onKeyDown(keyCode, event);
}
	/*注册广播*/
	public void registerMainBroadcastReceiver() {

		IntentFilter myIntentFilter = new IntentFilter();
		registerReceiver(mainBroadcast, myIntentFilter);
	}
	
}
