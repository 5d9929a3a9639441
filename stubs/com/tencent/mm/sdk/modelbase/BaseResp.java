// Plain stand-in of the WeChat SDK's response base (none is ever delivered here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
