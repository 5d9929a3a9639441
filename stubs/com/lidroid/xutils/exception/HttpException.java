// Working replacement: the failure passed to RequestCallBack.onFailure by the xUtils HTTP client.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    /** A reply with a status outside 2xx; the message is the status and the reply text. */
    public HttpException(int statusCode, String body) {
        super("HTTP " + statusCode + (body == null || body.length() == 0 ? "" : ": " + body));
    }
}
