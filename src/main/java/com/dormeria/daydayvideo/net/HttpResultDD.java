package com.dormeria.daydayvideo.net;

/**
 * The server's answer: code 1 means success and data holds the payload.
 */
public class HttpResultDD<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
