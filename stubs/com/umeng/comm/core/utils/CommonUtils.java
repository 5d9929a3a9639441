// Plain stand-in of the community SDK's session helpers: the community login state lives in this
// process only (set by CommunitySDK.loginToUmengServer).
package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;

public class CommonUtils {

    private static volatile CommUser loginUser;

    public static boolean isLogin(Context context) {
        return loginUser != null;
    }

    public static void logout() {
        loginUser = null;
    }

    public static void cleanCurrentUserCache(Context context) {
        loginUser = null;
    }

    /** Called by CommunitySDK when a login succeeds. */
    public static void saveLoginUser(CommUser user) {
        loginUser = user;
    }
}
