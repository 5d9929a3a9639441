/*
 * Two static helpers, executeGet and doPost, open an HttpURLConnection with a 10 s connect timeout
 * and a 15 s read timeout. Both hand the connection to readBody, which reads the whole reply into
 * memory and then disconnects. Neither helper retries, and neither reports the status code to the
 * caller.
 */
package com.albelix.botostar.net;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP calls for the list data sources (run them off the main thread). The reply body
 * is returned as UTF-8 text, whatever the status code.
 */
public class HttpUtils {

    public static String executeGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        return readBody(conn);
    }

    /** Form POST (application/x-www-form-urlencoded, UTF-8) of the given pairs. */
    public static String doPost(String url, List<NameValuePair> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
            // A pair with a null value is left out entirely rather than sent empty; a=1, b=null,
            // c=x gives "a=1&c=x".
            if (p.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            // URLEncoder turns spaces into "+" and encodes non-ASCII characters as UTF-8 percent
            // bytes, as form encoding expects.
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append("=").append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        byte[] body = sb.toString().getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        return readBody(conn);
    }

    private static String readBody(HttpURLConnection conn) throws Exception {
        try {
            // From status 400 upward the body is read from the error stream, because
            // getInputStream throws for those codes. getErrorStream can return null, and that case
            // yields an empty string.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                in.close();
            }
            return new String(bos.toByteArray(), "UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            conn.disconnect();
        }
    }
}
