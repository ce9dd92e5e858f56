/*
 * Unwraps an HttpResultDD envelope inside an Rx map: code 1 returns its data, and any other code
 * throws IllegalStateException, which errors the stream.
 */
package com.dormeria.daydayvideo.net;

import io.reactivex.functions.Function;

public class HttpResultFunDD<T> implements Function<HttpResultDD<T>, T> {
    @Override
    public T apply(HttpResultDD<T> httpResult) throws Exception {
        if (httpResult.getCode() != 1) {
            throw new IllegalStateException(httpResult.getCode() + "解析失败");
        }
        return httpResult.getData();
    }
}
