package com.albelix.botostar.view.shareview;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a web link to WeChat (a chat or the moments timeline). Also holds the app's WeChat
 * settings, which login and pay read.
 */
public class ShareUtil {

    /** The app's WeChat app id and secret (settings; set for a real WeChat account). */
    public static String wxAppID = "wx0000000000000000";
    /**
     * These are static and not final. The constructor reads wxAppID, so a change affects only
     * instances created afterwards.
     */
    public static String wxAppSecret = "";
    /** The page an invitation share links to. */
    public static String SHARE_URL = "http://portal.example/";

    /** Where the share was started from ("1": the invite screen). */
    public String send_form;

    private Activity activity;
    private IWXAPI api;

    public ShareUtil(Activity activity) {
        this.activity = activity;
        // Built with the application context so the api does not hold the activity.
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), wxAppID, true);
    }

    /**
     * Sends the link with its title and description to WeChat: to the timeline when timeline is
     * true, else to a chat. Without WeChat the user is asked to install it.
     */
    public void wxsend(boolean timeline, String title, String url, String desc) {
        // Without WeChat, nothing is sent and only a toast shows.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction tags the request so its response can be matched; two sends in
        // the same millisecond share one tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The timeline posts to moments; the session scene sends to a chat.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
