// Plain stand-in of the community SDK object (what APPlication.getCommSDK() returns): there is no
// community service; a login marks the user logged in and reports success on the main thread.
package com.umeng.comm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.CommonUtils;

public class CommunitySDK {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loginToUmengServer(Context context, final CommUser user, final LoginListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                // No server is contacted, unlike the SDK; login always reports 200.
                CommonUtils.saveLoginUser(user);
                if (listener != null) {
                    listener.onComplete(200, user);
                }
            }
        });
    }
}
