// Plain stand-in of the WeChat SDK's pay request. WeChat is not installed here: sending it fails
// and no payment is ever reported (the order stays unpaid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String extData;
}
