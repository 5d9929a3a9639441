// Working replacement: holder of the HTTP method names used by the xUtils HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
