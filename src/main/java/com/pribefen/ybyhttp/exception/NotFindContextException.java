package com.pribefen.ybyhttp.exception;

/**
 * Thrown when HttpConfig.mContext has not been set.
 */
public class NotFindContextException extends Exception {
    public NotFindContextException() {
        super("HttpConfig.mContext is not set");
    }
}
