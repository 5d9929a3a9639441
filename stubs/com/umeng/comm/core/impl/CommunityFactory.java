// Plain stand-in of the community SDK's factory: hands out the one CommunitySDK object.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public final class CommunityFactory {

    private static CommunitySDK sdk;

    private CommunityFactory() {
    }

    public static synchronized CommunitySDK getCommSDK(Context context) {
        if (sdk == null) {
            sdk = new CommunitySDK();
        }
        return sdk;
    }
}
