/*
 * Plugs the app's own login screen into the community SDK's login hook by starting LoginActivity
 * from the given context whenever onLogin is called.
 */
package com.albelix.botostar.view.wsq;

import android.content.Context;
import android.content.Intent;

import com.albelix.botostar.activity.LoginActivity;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

public class SimpleLoginImpl extends AbsLoginImpl {

	@Override
	protected void onLogin(Context context, LoginListener listener) {
		Intent i = new Intent(context, LoginActivity.class);
		context.startActivity(i);
	}

}
