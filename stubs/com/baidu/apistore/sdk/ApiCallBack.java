// Replacement of the traffic-violation data service's callback (see ApiStoreSDK): the methods
// the app overrides, called on the main thread.
package com.baidu.apistore.sdk;

public abstract class ApiCallBack {

    public void onSuccess(int status, String responseString) {
    }

    public void onError(int status, String responseString, Exception e) {
    }

    public void onComplete() {
    }
}
