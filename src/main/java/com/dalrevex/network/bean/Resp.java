package com.dalrevex.network.bean;

/**
 * The envelope of every platform server answer: errCode 0 means success, message is the server's
 * text, and data the payload (null when there is none).
 */
public class Resp<T> {
    private int errCode;
    private String message;
    private T data;

    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
