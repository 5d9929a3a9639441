// Working replacement of the traffic-violation data service client: execute() performs the GET
// on a worker thread against the replacement server (the url's scheme and host are replaced by
// the app's server setting, the path such as /netpopo/illegal/illegal1 is kept), with the
// Parameters as query parameters, and reports onSuccess(httpStatus, body) or onError, then
// onComplete, on the main thread.
package com.baidu.apistore.sdk;

import android.os.Handler;
import android.os.Looper;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.baidu.apistore.sdk.network.Parameters;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ApiStoreSDK {

    /**
     * The method argument is never read and a GET is always sent, whereas the SDK sends the
     * request with the method it is given.
     */
    public static void execute(final String url, String method, final Parameters parameters, final ApiCallBack callBack) {
        final String base = APPlication.getApplication().getString(R.string.server_url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body = null;
                Exception error = null;
                try {
                    StringBuilder sb = new StringBuilder(base);
                    String path = new URL(url).getPath();
                    sb.append(path.startsWith("/") ? path.substring(1) : path).append("?");
                    for (Map.Entry<String, String> e : parameters.getMap().entrySet()) {
                        if (e.getValue() != null) {
                            sb.append(e.getKey()).append("=").append(URLEncoder.encode(e.getValue(), "UTF-8")).append("&");
                        }
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    status = conn.getResponseCode();
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            bos.write(buf, 0, n);
                        }
                        in.close();
                    }
                    body = new String(bos.toByteArray(), "UTF-8");
                    conn.disconnect();
                } catch (Exception e) {
                    error = e;
                }
                final int fStatus = status;
                final String fBody = body;
                final Exception fError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fError == null) {
                            callBack.onSuccess(fStatus, fBody);
                        } else {
                            callBack.onError(fStatus, fBody, fError);
                        }
                        callBack.onComplete();
                    }
                });
            }
        }).start();
    }
}
