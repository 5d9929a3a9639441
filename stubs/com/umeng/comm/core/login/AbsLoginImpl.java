// Plain stand-in of the community SDK's pluggable login: the app's subclass opens its own login
// screen in onLogin.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {

    protected abstract void onLogin(Context context, LoginListener listener);
}
