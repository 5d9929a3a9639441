package com.albelix.botostar.view.webviewprogress;

import android.content.Intent;
import android.net.Uri;

/**
 * The home tiles' web pages (便捷服务, 金融按揭, ...): as WebViewHorizontal, and a tel: link in the
 * page opens the dialer with that number.
 */
public class WebViewHorizontalPhone extends WebViewHorizontal {

    @Override
    protected boolean overrideUrl(String url) {
        if (url != null && url.startsWith("tel:")) {
            // ACTION_DIAL only fills in the number; the user still places the call, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
            // True stops the WebView from loading the tel: url.
            return true;
        }
        return false;
    }
}
