// Working replacement: the successful reply handed to RequestCallBack.onSuccess (callers read .result).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
