// Plain stand-in of the community SDK's push manager: there is no push service; disable() only
// records the request.
package com.umeng.comm.core.sdkmanager;

public class PushSDKManager {

    public static class PushSDK {
        private boolean enabled = true;

        public void disable() {
            // Only a flag is cleared here; the SDK actually turns push off.
            enabled = false;
        }
    }

    private static final PushSDKManager INSTANCE = new PushSDKManager();
    private final PushSDK current = new PushSDK();

    public static PushSDKManager getInstance() {
        return INSTANCE;
    }

    public PushSDK getCurrentSDK() {
        return current;
    }
}
