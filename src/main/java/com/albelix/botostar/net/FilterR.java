/*
 * Turns a server reply's status into a yes or no for callers and shows the user a toast for
 * errors. filteErrorData decides whether a reply is an error, then shows either the server's msg
 * or, through parseReturnStatus, a fixed text for its numeric errorCode.
 */
package com.albelix.botostar.net;

import android.content.Context;

import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import org.json.JSONObject;

public class FilterR {


    /**
     * Returns true when the response reports an error that was already shown to the user. A status
     * of 0 means an error: the server's msg is shown if it has one, and otherwise a text chosen by
     * errorCode (with neither a msg nor a numeric errorCode the reply passes). Any nonzero status
     * passes as success; a missing status counts as 0.
     */
    public static boolean filteErrorData(Context context, JSONObject jsonObject) {
        try {
            int status = jsonObject.optInt("status");
            String msg = jsonObject.optString("msg");
            String errorCode = jsonObject.optString("errorCode");
            if (status == 0) {
                if (StringUtils.isEmpty(msg)) {
                    // Example: {status:0, msg:"", errorCode:"1005"} shows the text for case 1005
                    // and returns true; a non-numeric errorCode makes Integer.valueOf throw, which
                    // lands in the catch below.
                    parseReturnStatus(context, Integer.valueOf(errorCode));
                } else {
                    Tools.showToast(context, msg);
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception, such as an unparsable errorCode, is printed and the reply counts as
            // no error, so the caller goes on to parse it.
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Shows one toast chosen by code: codes 1000 and 4001 share the same text, and any code not
     * listed, including 0, gets the fallback text under default. It returns nothing, so the
     * caller's result does not depend on the code.
     */
    public static void parseReturnStatus(Context context, int code) {
        switch (code) {
            case 1000:
                Tools.showToast(context, "失败");
                break;
            case 1001:
                Tools.showToast(context, "手机未注册");
                break;
            case 1002:
                Tools.showToast(context, "手机号不能为空");
                break;
            case 1003:
                Tools.showToast(context, "密码不能为空");
                break;
            case 1004:
                Tools.showToast(context, "验证码不能为空");
                break;
            case 1005:
                Tools.showToast(context, "验证码错误或已失效");
                break;
            case 1006:
                Tools.showToast(context, "手机号已经注册");
                break;
            case 1007:
                Tools.showToast(context, "服务器错误，请重试");
                break;
            case 1008:
                Tools.showToast(context, "密码错误");
                break;
            case 1009:
                Tools.showToast(context, "授权错误或校验错误");
                break;
            case 4001:
                Tools.showToast(context, "失败");
                break;
            case 4002:
                Tools.showToast(context, "商品不存或下线");
                break;
            case 4003:
                Tools.showToast(context, "商品购买时间未开始");
                break;
            case 4004:
                Tools.showToast(context, "商品购买时间结束");
                break;
            case 4005:
                Tools.showToast(context, "商品已售完");
                break;
            case 6003:
                Tools.showToast(context, "用户已被邀请");
                break;
            case 6004:
                Tools.showToast(context, "邀请码不存在");
                break;
            case 6005:
                Tools.showToast(context, "卡号错误");
                break;
            case 6006:
                Tools.showToast(context, "卡号已过期或已使用");
                break;
            case 6007:
                Tools.showToast(context, "不能重复绑定");
                break;
            case 8001:
                Tools.showToast(context, "订单错误");
                break;

            default:
                Tools.showToast(context, "其他错误");
                break;


        }
    }


}
