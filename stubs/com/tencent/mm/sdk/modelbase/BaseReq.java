// Plain stand-in of the WeChat SDK's request base (WeChat is not installed here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
