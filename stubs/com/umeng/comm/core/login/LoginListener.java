// Plain stand-in of the community SDK's login callback.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {

    void onStart();

    void onComplete(int stCode, CommUser user);
}
