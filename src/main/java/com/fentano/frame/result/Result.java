package com.fentano.frame.result;

import java.io.Serializable;

/**
 * Envelope of every server answer: errno "0" means success, errmsg says why otherwise.
 */
public class Result<T> implements Serializable {

    private String errno;
    private String errmsg;
    private T data;

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
